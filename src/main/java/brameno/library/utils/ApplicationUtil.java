/*
 * Static helpers over system services. Connectivity checks read the active network's NetworkInfo.
 * Navigation helpers start ACTION_VIEW or settings intents with FLAG_ACTIVITY_NEW_TASK, so any
 * context can call them. Keyboard helpers go through InputMethodManager. startView logs a missing
 * browser or store and returns false instead of throwing.
 */
package brameno.library.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import brameno.library.base.MyApplication;

/**
 * Device, network and navigation helpers used across the screens.
 */
public class ApplicationUtil {

    public static boolean isOnline() {
        // Uses the context held in MyApplication.mContext, which must be set before this is
        // called, or getSystemService is reached on null.
        return isOnline(MyApplication.mContext);
    }

    public static boolean isOnline(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A null result means no network is active, which counts as offline.
        return info != null && info.isConnected();
    }

    /** Connected through mobile data, where video may cost the user money. */
    public static boolean isOnlineMobile(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no active network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /** The app runs from Android 5.0 (API 21) on. */
    public static boolean isDeviceSupported(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** The versionName of this app, or "" when it cannot be read. */
    public static String getVersionApp(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(e);
            return "";
        }
    }

    public static void openWebBrowser(Context context, String url) {
        // startView logs the failure when no app handles the URL, and its boolean result is
        // dropped here.
        startView(context, Uri.parse(url));
    }

    /** This app's store page, in the store app when there is one, otherwise in the browser. */
    public static void openPlaystore(Context context) {
        String packageName = context.getPackageName();
        // startView returns false only on ActivityNotFoundException, so only a missing store app
        // leads to the web page.
        if (!startView(context, Uri.parse("market://details?id=" + packageName))) {
            startView(context, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
    }

    /** The system screen of this app's details, where its permissions are granted. */
    public static void openSystemPermission(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets a non-activity context open the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static boolean startView(Context context, Uri uri) {
        try {
            // NEW_TASK is added for every context, so an application context can start the view as
            // well.
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            Log.e(e);
            return false;
        }
    }

    public static int getWidthScreen(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeightScreen(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void dismissKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // When no view has focus, the decor view's window token still names the window whose
        // keyboard should be hidden.
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context, View view) {
        // The view is focused first, because the input method is shown for the focused view.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
