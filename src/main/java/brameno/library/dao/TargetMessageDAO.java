package brameno.library.dao;

import android.content.Context;

import androidx.annotation.Nullable;

import brameno.library.base.MyApplication;

/**
 * Keeps the server's latest target messages (in-app banners and notifications aimed at users) as
 * JSON in SharedPreferences, for the banner views and the notification code to read.
 */
public class TargetMessageDAO {
    private static final String PREFERENCES = "TargetMessage";
    private static final String KEY = "TargetMessage";

    /** Replaces the cache; a null target message clears it. */
    public static void saveDataTargetMessageCache(Context context, @Nullable Object targetMessage) {
        // putString with null removes the key, so the getter returns null afterwards. apply writes
        // in the background, but reads in this process see the new value at once.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(KEY, targetMessage == null ? null : MyApplication.getGson().toJson(targetMessage))
                .apply();
    }

    /** The cached target message read as the given type, or null when nothing is cached. */
    @Nullable
    public static <T> T getDataTargetMessageCache(Context context, Class<T> type) {
        String json = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(KEY, null);
        // Cached JSON that does not fit the type throws JsonSyntaxException to the caller.
        return json == null ? null : MyApplication.getGson().fromJson(json, type);
    }
}
