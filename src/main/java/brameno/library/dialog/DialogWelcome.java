/*
 * Shows the config's welcome message at most once for each version number, keeping the last shown
 * version in SharedPreferences.
 */
package brameno.library.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;

import com.afollestad.materialdialogs.MaterialDialog;

import brameno.library.R;
import brameno.library.base.dialog.BaseMaterialDialogBuilder;
import brameno.library.dialog.model.Welcome;

/**
 * The config's welcome message, shown once per version of it.
 */
public class DialogWelcome {

    static final String PREFERENCES = "DialogWelcome";
    static final String KEY_VERSION = "version";

    public static void checkToShow(Activity activity, @Nullable Welcome welcome) {
        if (welcome == null || TextUtils.isEmpty(welcome.getMessage())) return;
        SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // Without contains, the default 0 would match a version 0 welcome on first run and hide
        // it. Example: with 3 stored, version 3 returns here, while version 4 is shown and stored.
        if (preferences.contains(KEY_VERSION) && preferences.getInt(KEY_VERSION, 0) == welcome.getVersion()) return;
        // The version is saved before showing, so a dialog dismissed at once still counts as seen.
        preferences.edit().putInt(KEY_VERSION, welcome.getVersion()).apply();

        MaterialDialog.Builder builder = BaseMaterialDialogBuilder.newInstance(activity)
                .content(HtmlCompat.fromHtml(welcome.getMessage(), HtmlCompat.FROM_HTML_MODE_LEGACY))
                .positiveText(R.string.gotIt);
        if (!TextUtils.isEmpty(welcome.getTitle())) builder.title(welcome.getTitle());
        builder.show();
    }
}
