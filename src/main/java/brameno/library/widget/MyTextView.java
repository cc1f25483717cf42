/*
 * Passes each constructor to AppCompatTextView unchanged and adds setTextHtml, which renders an
 * HTML string as styled text with links that respond to taps.
 */
package brameno.library.widget;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;

/**
 * TextView of the library; can show HTML text with working links.
 */
public class MyTextView extends AppCompatTextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextHtml(@Nullable String html) {
        // A null string is treated as empty so fromHtml always gets input; legacy mode separates
        // block elements with blank lines.
        setText(HtmlCompat.fromHtml(html == null ? "" : html, HtmlCompat.FROM_HTML_MODE_LEGACY));
        // Without LinkMovementMethod, the link spans would be drawn but would not respond to taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
