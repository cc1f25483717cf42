package com.fabric.legacy;

import brameno.library.firebase.FirebaseAnalyticsUtil;
import brameno.library.utils.Log;

/**
 * Crash reporting shim: logs the throwable and records it as an analytics event. Never throws.
 */
public final class MyCrashlytics {

    private MyCrashlytics() {
    }

    public static void logException(Throwable throwable) {
        // Any failure while reporting is swallowed, so reporting an error never raises another.
        try {
            Log.e(throwable);
            // String.valueOf turns a null message into the text "null".
            FirebaseAnalyticsUtil.logEvent("Exception", String.valueOf(throwable.getClass().getSimpleName()), String.valueOf(throwable.getMessage()));
        } catch (Throwable ignored) {
        }
    }
}
