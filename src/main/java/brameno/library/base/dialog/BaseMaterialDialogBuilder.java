/*
 * A MaterialDialog builder preset with the library's text colour for both title and content, so
 * every dialog made through newInstance shares it.
 */
package brameno.library.base.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;

import brameno.library.R;

/**
 * MaterialDialog builder with the library's text colours.
 */
public class BaseMaterialDialogBuilder extends MaterialDialog.Builder {

    public BaseMaterialDialogBuilder(@NonNull Context context) {
        super(context);
        // Later builder calls can still override these colours, since each call overwrites the
        // value set before it.
        titleColorRes(R.color.textViewColor);
        contentColorRes(R.color.textViewColor);
    }

    public static BaseMaterialDialogBuilder newInstance(@NonNull Context context) {
        return new BaseMaterialDialogBuilder(context);
    }
}
