package mega.internal.hd.services;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import brameno.library.utils.Log;

import mega.internal.hd.base.MyApplication;
import mega.internal.hd.helper.NotificationHelper;
import mega.internal.hd.network.model.PushNotification;

/**
 * Receives pushes: the message's data (type, title, msg, and the movies or target message as JSON
 * text) becomes a PushNotification that NotificationHelper shows, unless notifications are switched
 * off in the settings. A new token is sent to the server.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * One shared instance is used only for the final conversion of the assembled JSON.
     */
    private static final Gson GSON = new Gson();

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        PushNotification push = toPushNotification(remoteMessage.getData());
        Log.i(push);
        // A push that fails to convert is only logged. The settings switch is read on every
        // message, so turning it off takes effect at once.
        if (push != null && MyApplication.getSettingApp().isEnabledNotification()) {
            NotificationHelper.show(this, push);
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        // The token is handed to the register service, which posts it to the app server.
        RegisterTokenIntentService.start(this, token);
    }

    /** Null when the data is empty or does not parse. */
    static PushNotification toPushNotification(Map<String, String> data) {
        if (data == null || data.isEmpty()) return null;
        JsonObject json = new JsonObject();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            String value = entry.getValue();
            // A null value counts as empty for the check below, but the original value is what
            // gets stored.
            String trimmed = value == null ? "" : value.trim();
            // Values that look like JSON objects or arrays are embedded as nested JSON, so fields
            // such as the movie list deserialize as objects instead of strings.
            if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
                // If the text does not parse, it falls through and is kept as a plain string.
                try {
                    json.add(entry.getKey(), JsonParser.parseString(trimmed));
                    continue;
                } catch (RuntimeException ignored) {
                }
            }
            json.addProperty(entry.getKey(), value);
        }
        try {
            // Gson errors, for example a field whose type does not match, are caught and turned
            // into null.
            return GSON.fromJson(json, PushNotification.class);
        } catch (RuntimeException e) {
            Log.e(e);
            return null;
        }
    }
}
