/*
 * Keeps one shared instance whose methods log each event and forward it to Firebase analytics,
 * swallowing any throwable. A custom event becomes one analytics call per attribute, or a single
 * call with an empty key and value when it has no attributes; a share becomes one "Share" call.
 */
package com.fabric.legacy.answers;

import java.util.Map;

import brameno.library.firebase.FirebaseAnalyticsUtil;
import brameno.library.utils.Log;

/**
 * Analytics shim: forwards events to Firebase analytics (names made of letters, digits and
 * underscores, at most 40 characters) and logs them. Never throws.
 */
public class Answers {
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    static String eventName(String name) {
        // Each run of characters that are not letters, digits or underscores becomes one
        // underscore. For example, " Play Movie! " trims to "Play Movie!" and then becomes
        // "Play_Movie_"; a null name becomes "null".
        String s = String.valueOf(name).trim().replaceAll("[^A-Za-z0-9_]+", "_");
        return s.length() > 40 ? s.substring(0, 40) : s;
    }

    public void logCustom(CustomEvent event) {
        try {
            Log.i("Answers >> " + event.name + " " + event.attributes);
            if (event.attributes.isEmpty()) {
                FirebaseAnalyticsUtil.logEvent(eventName(event.name), "", "");
            }
            for (Map.Entry<String, String> e : event.attributes.entrySet()) {
                FirebaseAnalyticsUtil.logEvent(eventName(event.name), e.getKey(), e.getValue());
            }
        } catch (Throwable ignored) {
        }
    }

    public void logShare(ShareEvent event) {
        try {
            Log.i("Answers >> share " + event.contentName + " " + event.method);
            FirebaseAnalyticsUtil.logEvent("Share", event.contentName, event.method);
        } catch (Throwable ignored) {
        }
    }
}
