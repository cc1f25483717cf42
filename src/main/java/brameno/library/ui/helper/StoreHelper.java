/*
 * Static helpers that check whether a package is installed and open an app's page through
 * ACTION_VIEW intents. Opening falls back from the given link, to the store app's market URI, to
 * the store's web page, and each failure to find a handler is logged rather than thrown.
 */
package brameno.library.ui.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import brameno.library.utils.Log;

/**
 * Opens another app's page: its link, or its store page by package name.
 */
public final class StoreHelper {

    private StoreHelper() {
    }

    /**
     * Asking the package manager for the package's info succeeds only when it is installed, and
     * NameNotFoundException means it is not.
     */
    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens {@code url}, or else the store page of {@code packageName}, on the web when no store
     * app is there.
     */
    public static void open(Context context, @Nullable String url, @Nullable String packageName) {
        // An empty or null url is replaced by the market URI built from packageName, and with
        // neither value nothing opens.
        if (TextUtils.isEmpty(url)) {
            if (TextUtils.isEmpty(packageName)) return;
            url = "market://details?id=" + packageName;
        }
        try {
            view(context, url);
        } catch (ActivityNotFoundException e) {
            // A given url with no handler falls straight to the web store page and skips the
            // market URI; without a package name there is nothing to fall back to.
            if (TextUtils.isEmpty(packageName)) {
                Log.e(e);
                return;
            }
            try {
                view(context, "https://play.google.com/store/apps/details?id=" + packageName);
            } catch (ActivityNotFoundException e2) {
                Log.e(e2);
            }
        }
    }

    private static void view(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A non-Activity context has no task to start into, so it needs FLAG_ACTIVITY_NEW_TASK or
        // startActivity throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
