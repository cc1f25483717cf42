package brameno.library.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;

import brameno.library.R;
import brameno.library.base.MyApplication;
import brameno.library.base.dialog.BaseMaterialDialogBuilder;
import brameno.library.model.SettingApp;
import brameno.library.utils.ApplicationUtil;

/**
 * The "rate this app" prompt. "Rate" opens the store page and is remembered, after which the
 * prompt is not shown again; "Later" counts up {@code SettingApp.getRatingApp().getCountClickedLater()}.
 * The callback runs after either choice, or at once when the app was already rated.
 */
public class DialogRatingAppDefault {

    static final String PREFERENCES = "DialogRatingApp";
    static final String KEY_RATED = "rated";
    static final String KEY_LAST_SHOWN = "lastShown";
    /** {@link #checkRating} asks at most once in this time. */
    static final long INTERVAL_MS = 3L * 24 * 60 * 60 * 1000;

    private final Activity activity;
    private final String msgRating;
    @Nullable
    private final Runnable callback;

    public DialogRatingAppDefault(Activity activity, String msgRating, @Nullable Runnable callback) {
        this.activity = activity;
        this.msgRating = msgRating;
        this.callback = callback;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Shows the prompt unless the app was rated or the prompt was shown less than
     * {@link #INTERVAL_MS} ago.
     */
    public static void checkRating(Activity activity, String msgRating, @Nullable Runnable callback) {
        SharedPreferences preferences = preferences(activity);
        long now = System.currentTimeMillis();
        // A missing lastShown reads 0, so the first check passes. If the clock is set back before
        // lastShown, the difference is negative and the prompt waits. This path returns without
        // running the callback.
        if (preferences.getBoolean(KEY_RATED, false) || now - preferences.getLong(KEY_LAST_SHOWN, 0) < INTERVAL_MS) {
            return;
        }
        // The time is stored before showing, so a prompt closed without a choice still starts the
        // interval.
        preferences.edit().putLong(KEY_LAST_SHOWN, now).apply();
        new DialogRatingAppDefault(activity, msgRating, callback).show();
    }

    public void show() {
        // Calling show() directly skips the interval but still honours the rated flag.
        if (preferences(activity).getBoolean(KEY_RATED, false)) {
            done();
            return;
        }
        // An empty message falls back to the default string. Otherwise the message is read as
        // HTML.
        CharSequence content = TextUtils.isEmpty(msgRating) ? activity.getString(R.string.backPressedAskRate)
                : HtmlCompat.fromHtml(msgRating, HtmlCompat.FROM_HTML_MODE_LEGACY);
        // Only the two buttons run the callback. Closing the dialog any other way runs neither
        // handler.
        BaseMaterialDialogBuilder.newInstance(activity)
                .title(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
                .content(content)
                .positiveText(R.string.brameno_rate_now)
                .negativeText(R.string.brameno_rate_later)
                .onPositive((dialog, which) -> rate())
                .onNegative((dialog, which) -> later())
                .show();
    }

    private void rate() {
        // The rated flag is saved before the store opens.
        preferences(activity).edit().putBoolean(KEY_RATED, true).apply();
        ApplicationUtil.openPlaystore(activity);
        done();
    }

    private void later() {
        SettingApp settingApp = MyApplication.getSettingApp();
        // This changes the shared settings instance, then saves the whole settings document.
        settingApp.getRatingApp().increaseCountClickedLater();
        settingApp.saveToCache(activity);
        done();
    }

    private void done() {
        if (callback != null) callback.run();
    }
}
