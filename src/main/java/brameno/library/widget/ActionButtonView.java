/*
 * Builds a vertical, centred, clickable and focusable layout with two children made in code: a
 * square icon above a centred text label. Both children are created once in the constructor and
 * kept in final fields, so the setters change only their content, never the layout.
 */
package brameno.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * Clickable icon with a label under it (the detail screens' favourite button).
 */
public class ActionButtonView extends LinearLayout {

    private final ImageView icon;
    private final TextView label;

    public ActionButtonView(Context context) {
        this(context, null);
    }

    public ActionButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setFocusable(true);
        // Converts 24 dp to pixels for the icon's width and height; at density 2.0 this gives 48
        // px, and at 1.5 it gives 36 px.
        int size = Math.round(24 * getResources().getDisplayMetrics().density);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(size, size));
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setIcon(@DrawableRes int iconRes) {
        icon.setImageResource(iconRes);
    }

    public void setLabel(@StringRes int labelRes) {
        label.setText(labelRes);
    }
}
