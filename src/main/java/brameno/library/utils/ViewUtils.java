package brameno.library.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Small view and text helpers.
 */
public class ViewUtils {

    /** A space showing the drawable tinted with the colour, sized to the text, to append to a label. */
    public static CharSequence getFilterWithIcon(Context context, @DrawableRes int icon, @ColorRes int tint) {
        // mutate() gives this drawable its own state, so tinting it does not change other uses of
        // the same resource.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, icon).mutate());
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, tint));
        // scaledDensity follows the user's font size, so the icon grows with the text: 16 at
        // scaledDensity 2.0 gives 32 px.
        int size = Math.round(context.getResources().getDisplayMetrics().scaledDensity * 16);
        drawable.setBounds(0, 0, size, size);
        SpannableString span = new SpannableString(" ");
        // The span covers the one space, which the icon replaces when drawn.
        span.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
