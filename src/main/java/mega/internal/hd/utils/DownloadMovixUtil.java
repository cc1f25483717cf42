/*
 * Shows long info snackbars through Snacky, anchored either to an activity or to a given view. The
 * downloading message adds an action that opens the downloads screen through ActivityHelper.
 */
package mega.internal.hd.utils;

import android.app.Activity;
import android.view.View;

import androidx.annotation.StringRes;

import com.google.android.material.snackbar.Snackbar;

import de.mateware.snacky.Snacky;

import brameno.library.R;

import mega.internal.hd.ui.activities.ActivityHelper;

public class DownloadMovixUtil {
    /**
     * Takes the clicked view only so it fits the snackbar action listener as a lambda.
     */
    private static void openDownloadsPage(Activity activity, View view) {
        ActivityHelper.openDownload(activity);
    }

    /**
     * The text and action label come from the library's string resources, not the app's.
     */
    public static void showSnackbarDownloading(Activity activity) {
        Snacky.builder()
                .setActivity(activity)
                .info()
                .setText(R.string.downloading)
                .setDuration(Snackbar.LENGTH_LONG)
                .setAction(R.string.view, view -> openDownloadsPage(activity, view))
                .show();
    }

    /**
     * The view overload lets callers without an activity, such as code holding only a view, show
     * the same style of message.
     */
    public static void showSnackbarMsg(View view, @StringRes int resId) {
        Snacky.builder()
                .setView(view)
                .info()
                .setText(resId)
                .setDuration(Snackbar.LENGTH_LONG)
                .show();
    }

    public static void showSnackbarMsg(Activity activity, @StringRes int resId) {
        Snacky.builder()
                .setActivity(activity)
                .info()
                .setText(resId)
                .setDuration(Snackbar.LENGTH_LONG)
                .show();
    }

}
