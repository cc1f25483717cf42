/*
 * Keeps a capped, de-duplicated history of pushed movies as one JSON string in preferences.
 * saveResultPushMovix reads the stored list through getResultPush, moves the new movies to the
 * front, trims the oldest and writes the list back. The save is synchronized so two pushes cannot
 * interleave their read-modify-write.
 */
package mega.internal.hd.dao;

import android.content.Context;

import com.google.gson.Gson;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import lombok.Getter;

import mega.internal.hd.network.model.Movix;
import mega.internal.hd.network.model.PushNotification;

/**
 * The movies received by push, newest first, at most {@link #MAX} of them, kept in preferences for
 * the Notification screen.
 */
public class PushResultDAO {
    static final int MAX = 50;
    private static final String PREFS = "push_result";
    private static final String KEY = "movies";
    private static final Gson GSON = new Gson();

    @Getter
    private LinkedList<Movix> movies = new LinkedList<>();

    public static synchronized void saveResultPushMovix(Context context, PushNotification notification) {
        List<Movix> received = notification.getMovies();
        if (received == null || received.isEmpty()) return;
        PushResultDAO result = getResultPush(context);
        // Walking backwards with addFirst keeps the push's own order at the front: received [A, B]
        // over stored [C, A] gives [B, C, A] after B, then [A, B, C] after A.
        for (int i = received.size() - 1; i >= 0; i--) {
            Movix movix = received.get(i);
            for (Iterator<Movix> it = result.movies.iterator(); it.hasNext(); ) {
                if (it.next().getId().equals(movix.getId())) it.remove();
            }
            result.movies.addFirst(movix);
        }
        while (result.movies.size() > MAX) result.movies.removeLast();
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY, GSON.toJson(result)).apply();
    }

    /** Never null: an empty list when nothing was received. */
    public static PushResultDAO getResultPush(Context context) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        PushResultDAO result = null;
        try {
            // Unparseable JSON is swallowed and falls back to an empty list below.
            result = json == null ? null : GSON.fromJson(json, PushResultDAO.class);
        } catch (RuntimeException ignored) {
        }
        if (result == null) result = new PushResultDAO();
        // A stored JSON null for the list is replaced, so callers can iterate without a check.
        if (result.movies == null) result.movies = new LinkedList<>();
        return result;
    }
}
