/*
 * Follows a type-2 push through the platform delivery path. The notification appears, and its tap
 * opens NotificationActivity with DetailActivity for the first pushed movie on top. The list there
 * then opens a detail on tap. Poster URLs point at the test backend, so the notification is
 * awaited rather than checked at once. The last step rebuilds the list from the same intent and
 * checks that no detail is started again.
 */
package mega.internal.hd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.caci.hd.movies.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import mega.internal.hd.AppDriver;
import mega.internal.hd.network.model.Config;
import mega.internal.hd.network.model.Movix;
import mega.internal.hd.services.TaskConfigIntentService;

@RunWith(RobolectricTestRunner.class)
public class NotificationJobTest {

    @Test
    public void pushIsShownAndItsTapOpensTheNotificationsAndAMovie() throws Exception {
        try (AppDriver d = new AppDriver(false)) {
            TaskConfigIntentService.start(d.app); // an earlier start fetched the config
            assertTrue(d.waitFor(() -> Config.reload() != null && brameno.library.base.MyApplication.getSettingApp().isSplashScreenReady()));
            Map<String, String> data = new HashMap<>();
            data.put("type", "2");
            data.put("title", "New this week");
            data.put("msg", "Two new movies");
            String image = "\"posterImages\":\"http://127.0.0.1:" + d.server.getPort() + "/image/poster/";
            data.put("movies", "[{\"id\":\"m02\",\"title\":\"Midnight at Varrow Pier\"," + image + "m02.png\"},"
                    + "{\"id\":\"m03\",\"title\":\"Seven Lanterns\"," + image + "m03.png\"}]");
            // The push goes through FirebaseMessagingService.deliver rather than a direct
            // onMessageReceived call, and the test requires deliver to return true.
            assertTrue(FirebaseMessagingService.deliver(d.app, new RemoteMessage.Builder("app").setData(data).build()));
            NotificationManager manager = (NotificationManager) d.app.getSystemService(Context.NOTIFICATION_SERVICE);
            assertTrue(d.waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty())); // once its image is loaded
            assertEquals(1, shadowOf(manager).getAllNotifications().size());

            // The tap leads to two screens in turn, so two follow calls with a settle between are
            // needed to reach the top one.
            shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
            Activity screen = d.follow();
            d.settle();
            screen = d.follow();
            // the tap opens the notification page and, on top, the pushed movie
            assertTrue(screen.toString(), screen instanceof DetailActivity);
            assertEquals("m02", ((Movix) screen.getIntent().getSerializableExtra("EXTRA_Movix")).getId());
            // Finishing the detail uncovers the notification list beneath it.
            screen.finish();
            Activity list = d.current();
            assertTrue(String.valueOf(list), list instanceof NotificationActivity);

            RecyclerView recycler = findRecycler(list.findViewById(R.id.movies));
            // There are two rows, one per pushed movie, and clicking the second must start
            // DetailActivity.
            assertEquals(2, recycler.getAdapter().getItemCount());
            recycler.getChildAt(1).performClick();
            Intent detail = shadowOf(d.app).getNextStartedActivity();
            assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());

            // the list recreated (the device turned) does not open the movie again
            ActivityController<NotificationActivity> turned = Robolectric.buildActivity(NotificationActivity.class, list.getIntent()).setup();
            // Started-activity records are cleared after setup and before recreate, so only a
            // start caused by the recreation would show up.
            shadowOf(d.app).clearNextStartedActivities();
            turned.recreate();
            assertNull(shadowOf(d.app).getNextStartedActivity());
        }
    }

    /**
     * Searches depth first for the first RecyclerView at or below view, and returns null if there
     * is none.
     */
    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
