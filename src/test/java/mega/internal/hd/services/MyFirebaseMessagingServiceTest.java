/*
 * Drives MyFirebaseMessagingService directly, with no backend. Pushes of type 2 must raise a
 * system notification and be merged into the stored push result, and empty or unparsable data must
 * yield no notification. The first test also turns notifications off in settings and turns them
 * back on in a finally block, so later tests start with them on.
 */
package mega.internal.hd.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import mega.internal.hd.base.MyApplication;
import mega.internal.hd.dao.PushResultDAO;
import mega.internal.hd.network.model.Movix;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * Builds a push of type 2 with a fixed msg, the given title, and the movies as a JSON array
     * string.
     */
    private static RemoteMessage message(String title, String movies) {
        Map<String, String> data = new HashMap<>();
        data.put("type", "2");
        data.put("title", title);
        data.put("msg", "New movies");
        data.put("movies", movies);
        return new RemoteMessage.Builder("app").setData(data).build();
    }

    @Test
    public void moviesPushBecomesANotificationAndIsKeptNewestFirst() {
        Context context = RuntimeEnvironment.getApplication();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

        service.onMessageReceived(message("First", "[{\"id\":\"a\",\"title\":\"A\"},{\"id\":\"b\",\"title\":\"B\"}]"));
        service.onMessageReceived(message("Second", "[{\"id\":\"c\",\"title\":\"C\"},{\"id\":\"a\",\"title\":\"A2\"}]"));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(2, shadowOf(manager).getAllNotifications().size());

        // Worked merge: the first push stores a and b, and the second brings c and a again. The
        // stored list c, A2, b shows that the newest push goes first and that a repeated id keeps
        // one entry with the newer title, giving 3 movies, not 4.
        LinkedList<Movix> saved = PushResultDAO.getResultPush(context).getMovies();
        assertEquals(3, saved.size());
        assertEquals("c", saved.get(0).getId());
        assertEquals("A2", saved.get(1).getTitle());
        assertEquals("b", saved.get(2).getId());

        // Settings > Notifications off: a push shows nothing.
        MyApplication.getSettingApp().setEnabledNotification(false);
        try {
            service.onMessageReceived(message("Third", "[{\"id\":\"d\",\"title\":\"D\"}]"));
            // The count stays at 2, so the disabled setting suppresses the notification. Whether
            // movie d is still stored is not asserted.
            assertEquals(2, shadowOf(manager).getAllNotifications().size());
        } finally {
            MyApplication.getSettingApp().setEnabledNotification(true);
        }
    }

    @Test
    public void emptyOrBrokenDataIsNoNotification() {
        assertNull(MyFirebaseMessagingService.toPushNotification(Collections.emptyMap()));
        // An empty map and a type value that is not valid JSON must both give null rather than
        // throw.
        assertNull(MyFirebaseMessagingService.toPushNotification(Collections.singletonMap("type", "{broken")));
    }
}
