package brameno.library.firebase;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import brameno.library.base.MyApplication;

/**
 * Sends screen views and category/action/label events to Firebase Analytics.
 */
public class FirebaseAnalyticsUtil {

    public static void logScreenView(Activity activity, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        // The screen class is the activity's simple class name.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, activity.getClass().getSimpleName());
        FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /** The event is named after its category, which Firebase allows only letters, digits and _ in. */
    public static void logEvent(String category, String action, String label) {
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        bundle.putString("action", action);
        bundle.putString("label", label);
        // \W matches anything but letters, digits and _. For example, "Home Screen" becomes
        // "Home_Screen".
        FirebaseAnalytics.getInstance(MyApplication.mContext).logEvent(category.replaceAll("\\W", "_"), bundle);
    }
}
