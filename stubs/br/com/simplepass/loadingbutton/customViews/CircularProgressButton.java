// Stand-in for the loading-button library's CircularProgressButton: an AppCompatButton that, while loading,
// hides its text, is disabled and draws a turning arc; revertAnimation() brings the text back.
package br.com.simplepass.loadingbutton.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class CircularProgressButton extends AppCompatButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private CharSequence savedText;
    private boolean loading;

    public CircularProgressButton(Context context) {
        this(context, null);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public CircularProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    /**
     * The library morphs the button into a circle. This stub keeps the button's size and only
     * hides the text.
     */
    public void startAnimation() {
        if (loading) return;
        loading = true;
        savedText = getText();
        setText("");
        setEnabled(false);
        invalidate();
    }

    public void revertAnimation() {
        if (!loading) return;
        loading = false;
        setText(savedText);
        setEnabled(true);
        invalidate();
    }

    /** Stops the loading drawing (the activity is going away). */
    public void dispose() {
        loading = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!loading) return;
        float size = Math.min(getWidth(), getHeight()) * 0.6f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        arc.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        paint.setColor(getCurrentTextColor());
        canvas.drawArc(arc, (SystemClock.uptimeMillis() % 1000) * 0.36f, 270, false, paint);
        postInvalidateOnAnimation();
    }
}
