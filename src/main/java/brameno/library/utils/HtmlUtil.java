package brameno.library.utils;

import android.text.Spanned;

import androidx.core.text.HtmlCompat;

/**
 * Turns HTML text into styled text for views and notifications.
 */
public class HtmlUtil {

    /** Null gives empty text. */
    public static Spanned getSpanned(String html) {
        // Legacy mode separates block elements such as paragraphs with blank lines.
        return HtmlCompat.fromHtml(html == null ? "" : html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }
}
