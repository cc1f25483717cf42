/*
 * Checks under Robolectric how the video player activity gets its item and reports its position.
 * The first test hands an item over through play, starts the activity from the recorded intent,
 * and expects the player at the item's position plus one last-position event on close. The second
 * test clears the handed-over item and expects a sticky EventBus event to supply it. tearDown
 * removes sticky events and unregisters the test, so neither carries into the next test.
 */
package brameno.exoplayerview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;

import com.google.android.exoplayer2.upstream.DefaultDataSource;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import brameno.exoplayerview.eventbus.PlayerLastPositionEventBus;
import brameno.exoplayerview.model.SimpleVideoStream;
import brameno.exoplayerview.model.VideoItem;
import mega.internal.hd.eventbus.NativePlayerEventBus;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExoVideoViewActivityTest {

    /**
     * Filled by onEvent only while the test is registered with EventBus.
     */
    private final List<PlayerLastPositionEventBus> events = new ArrayList<>();

    @Subscribe
    public void onEvent(PlayerLastPositionEventBus event) {
        events.add(event);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
        // Only the first test registers, so this check keeps tearDown from unregistering an object
        // that never was.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    private static VideoItem item(Activity activity, long position) {
        List<SimpleVideoStream> streams = new ArrayList<>();
        streams.add(new SimpleVideoStream("mp4", "720p", "file:///nowhere/video.mp4", new DefaultDataSource.Factory(activity)));
        // The last argument is the start position in milliseconds, which the player is expected to
        // resume from.
        return new VideoItem("Title", "", streams, new ArrayList<>(), null, position);
    }

    @Test
    public void resumesAtTheItemPositionAndReportsItOnClose() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric records the started intent instead of launching it, so the test builds the
        // activity from that intent.
        ExoVideoViewActivity.play(caller, item(caller, 5000));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<ExoVideoViewActivity> controller = Robolectric.buildActivity(ExoVideoViewActivity.class, intent).setup();
        assertEquals(5000, controller.get().player.getCurrentPosition());

        // Registering only now means that only events sent while closing are collected.
        EventBus.getDefault().register(this);
        // finish is called before pause, stop and destroy, so the activity is torn down as a
        // finished one, and exactly one event must come out of it.
        controller.get().finish();
        controller.pause().stop().destroy();
        assertEquals(1, events.size());
        assertEquals(5000, events.get(0).getLastPosition());
        assertEquals(0, events.get(0).getTotal());
    }

    @Test
    public void takesTheStickyItemWhenNoneWasHandedOver() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VideoItem item = item(caller, 0);
        // pendingItem is static and can still hold an item from an earlier test; clearing it
        // forces the sticky path.
        ExoVideoViewActivity.pendingItem = null;
        // The event is posted sticky before the activity exists, so EventBus delivers it when the
        // activity registers.
        EventBus.getDefault().postSticky(new NativePlayerEventBus(item));
        ExoVideoViewActivity activity = Robolectric.buildActivity(ExoVideoViewActivity.class).setup().get();
        assertNotNull(activity.player);
        // The same instance, not an equal copy, shows that the item came from the event.
        assertSame(item, activity.videoItem);
    }
}
