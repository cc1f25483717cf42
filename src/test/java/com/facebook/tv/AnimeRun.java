package com.facebook.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caci.hd.movies.R;
import com.facebook.tv.network.model.TvSeriesGroupDetail;
import com.facebook.tv.ui.activities.MoreAnimeActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mega.internal.hd.AppDriver;

import io.reactivex.plugins.RxJavaPlugins;

import org.greenrobot.eventbus.EventBus;

/** Shared steps of the anime job tests: the first run up to the anime home, and look-ups in the screens. */
public final class AnimeRun {
    /** Launcher, Start tap, the config from the backend, then the screen the splash opens. */
    public static Activity home(AppDriver d) {
        // Run with -Dverbose=true to send the app's log to standard output.
        if (Boolean.getBoolean("verbose")) org.robolectric.shadows.ShadowLog.stream = System.out;
        // Screens of earlier tests are never destroyed and stay on the EventBus, where they would take this run's events.
        try {
            // EventBus has no public list of subscribers, so the private map is read. Its keys are
            // copied first because unregister changes that map.
            Field f = EventBus.class.getDeclaredField("typesBySubscriber");
            f.setAccessible(true);
            for (Object stale : new ArrayList<>(((Map<?, ?>) f.get(EventBus.getDefault())).keySet())) EventBus.getDefault().unregister(stale);
        } catch (ReflectiveOperationException e) {
            // If the library's field is renamed, the test fails here instead of running with stale
            // screens still subscribed.
            throw new AssertionError(e);
        }
        // Start is tapped, then the test waits until the splash asks for its next screen before
        // following it.
        d.launch().findViewById(R.id.btnStart).performClick();
        assertTrue(d.waitFor(() -> shadowOf(d.app).peekNextStartedActivity() != null));
        return d.follow();
    }

    /**
     * Each call removes the intent from the queue, so every next or started call consumes exactly
     * one start.
     */
    public static Intent next(AppDriver d) {
        return shadowOf(d.app).getNextStartedActivity();
    }

    /** The simple class name of the next activity the app asked for, or its action. */
    public static String started(AppDriver d) {
        Intent next = next(d);
        // An explicit start gives the simple class name, with everything up to the last dot
        // removed. An implicit one, such as VIEW or a chooser, gives its action. No start gives
        // null.
        return next == null ? null : next.getComponent() == null ? next.getAction()
                : next.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    /** Clicks a view that opens a list of series; the list's group. */
    public static TvSeriesGroupDetail group(AppDriver d, View click) {
        click.performClick();
        Intent intent = next(d);
        // The click's start must be the first one queued; any other start before it fails this
        // check.
        assertEquals(MoreAnimeActivity.class.getName(), intent.getComponent().getClassName());
        return (TvSeriesGroupDetail) intent.getSerializableExtra("TvSeriesGroupDetail");
    }

    /** The first fragment of that class, child fragment managers included. */
    public static <T extends Fragment> T fragment(Activity activity, Class<T> cls) {
        return find(((FragmentActivity) activity).getSupportFragmentManager(), cls);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        T found = null;
        for (Fragment f : fm.getFragments()) {
            // Depth-first in the manager's order. Once found is set, later fragments are skipped,
            // and the children of fragments not added are never searched.
            if (found == null) found = cls.isInstance(f) ? cls.cast(f) : f.isAdded() ? find(f.getChildFragmentManager(), cls) : null;
        }
        return found;
    }

    /** The first view of that class under root, root included. */
    public static <T extends View> T view(View root, Class<T> cls) {
        T found = cls.isInstance(root) ? cls.cast(root) : null;
        // Depth-first; the loop stops as soon as a match is found.
        for (int i = 0; found == null && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found = view(((ViewGroup) root).getChildAt(i), cls);
        }
        return found;
    }

    /** Pull to refresh, as the user's swipe ends: the layout's refresh listener runs. */
    public static void pull(View root) throws ReflectiveOperationException {
        // The listener is private with no getter, so it is called directly, as the end of a real
        // swipe would.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(view(root, SwipeRefreshLayout.class))).onRefresh();
    }

    /** The list's end reached: its scroll listener calls the screen's loader of the next page. */
    public static void end(Fragment screen, String loader) throws ReflectiveOperationException {
        // The loader must be declared on the screen's own class, take no arguments, and match the
        // name exactly, or reflection throws.
        Method m = screen.getClass().getDeclaredMethod(loader);
        m.setAccessible(true);
        m.invoke(screen);
    }

    /** A started server that answers every call with success and no result. */
    public static HttpServer noResult() throws IOException {
        // Port 0 takes a free port, bound to loopback only. Callers read the port back from
        // getAddress().
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        s.createContext("/", x -> {
            // A length of 0 sends a chunked body of any length; closing the exchange ends it.
            x.sendResponseHeaders(200, 0);
            x.getResponseBody().write("{\"status\":true}".getBytes());
            x.close();
        });
        s.start();
        return s;
    }

    /** Records from now on what the app's Rx work throws on the main thread, where a device would crash the app. */
    public static List<Throwable> crashes() {
        List<Throwable> crashes = new ArrayList<>();
        // Only errors raised after this call are recorded.
        RxJavaPlugins.setErrorHandler(crashes::add);
        return crashes;
    }

    /** Clicks the item of that title in the popup menu shown last (the newest window's list). */
    public static void popupItem(String title) throws ReflectiveOperationException {
        // WindowManagerGlobal is hidden, so it is reached by reflection. mViews holds each
        // window's root in the order added, so the last one is the newest popup.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field f = global.getClass().getDeclaredField("mViews");
        f.setAccessible(true);
        List<?> roots = (List<?>) f.get(global);
        ListView items = view((View) roots.get(roots.size() - 1), ListView.class);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Every item with that title is clicked, not just the first. The row view passed is
            // null, so the menu's listener must not need it.
            if (title.equals(String.valueOf(items.getAdapter().getItem(i)))) items.performItemClick(null, i, i);
        }
    }

    /** The first list under root, laid out on a phone screen so its rows exist. */
    public static RecyclerView list(View root) {
        RecyclerView list = view(root, RecyclerView.class);
        // No frame is drawn in tests, so rows exist only after an explicit measure and layout,
        // here at 1080 × 1920.
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }
}
