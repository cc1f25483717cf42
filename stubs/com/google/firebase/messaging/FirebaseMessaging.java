// Stand-in for Firebase Cloud Messaging's client (service not rebuilt): a token made once per process; topic
// subscriptions are only logged.
package com.google.firebase.messaging;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    /**
     * Random per process, unlike FCM's server-issued token.
     */
    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Task.forResult(token);
    }

    public Task<Void> subscribeToTopic(@NonNull String topic) {
        Log.i("FirebaseMessaging", "subscribed to topic " + topic);
        return Task.forResult(null);
    }
}
