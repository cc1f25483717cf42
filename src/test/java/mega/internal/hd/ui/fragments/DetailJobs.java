package mega.internal.hd.ui.fragments;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import brameno.library.base.MyApplication;
import mega.internal.hd.AppDriver;
import mega.internal.hd.network.model.Config;
import mega.internal.hd.ui.activities.DetailActivity;
import mega.internal.hd.ui.views.ItemMovixView;

/** Shared steps of the detail job tests: a later start to the home, and a poster tile opening the detail. */
final class DetailJobs {
    private DetailJobs() {
    }

    /** A later start (splash ready, config cached) straight to the home; returns the home activity. */
    static FragmentActivity home(AppDriver d) {
        // With the splash marked ready and the server config already cached, the launch goes to
        // the home instead of the first-run Start screen.
        MyApplication.getSettingApp().setSplashScreenReady(true).saveToCache(d.app);
        // The cached config is the "result" field of the test server's own "config" answer.
        Config.saveToCache(MyApplication.getGson().fromJson(post(d, "config", "{}").get("result"), Config.class));
        d.launch();
        return (FragmentActivity) d.follow();
    }

    /** The home's first poster tile, clicked as the user would; returns the detail screen it opens. */
    static DetailV5Fragment openDetail(AppDriver d) {
        FragmentActivity home = home(d);
        ((View) find(home.getWindow().getDecorView(), ItemMovixView.class).get(0).getParent()).performClick();
        DetailActivity detail = (DetailActivity) d.follow();
        // Takes the detail screen to be the first fragment of the DetailActivity.
        return (DetailV5Fragment) detail.getSupportFragmentManager().getFragments().get(0);
    }

    /** Makes the active network the given type (ConnectivityManager.TYPE_*), or none when -1. */
    static void network(android.content.Context context, int type) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A negative type clears the active network. Any other value is reported as a connected
        // network of that type.
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, type, 0, true, android.net.NetworkInfo.State.CONNECTED));
    }

    /** Every view of the given type under root, in layout order. */
    @SuppressWarnings("unchecked")
    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The root itself counts, and matches are collected depth-first, each parent before its
        // children.
        if (type.isInstance(root)) found.add((T) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(find(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** The list of the newest popup menu on screen (AppCompat popups live in their own window). */
    @SuppressWarnings("unchecked")
    static android.widget.ListView popup() {
        try {
            // Reads the window manager's list of window roots through reflection. The last root is
            // taken as the newest popup window.
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> roots = (List<View>) views.get(global);
            // get(0) throws if the newest window holds no ListView.
            return find(roots.get(roots.size() - 1), android.widget.ListView.class).get(0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static List<String> popupItems() {
        List<String> titles = new ArrayList<>();
        android.widget.ListView list = popup();
        // Each title is the String.valueOf of an adapter item.
        for (int i = 0; i < list.getAdapter().getCount(); i++) titles.add(String.valueOf(list.getAdapter().getItem(i)));
        return titles;
    }

    static void clickPopupItem(String title) {
        int i = popupItems().indexOf(title);
        // A missing title fails the test with its name instead of clicking position -1.
        if (i < 0) throw new AssertionError("No popup item " + title);
        // The popup is looked up again for each call. The clicked view is passed as null.
        popup().performItemClick(null, i, popup().getAdapter().getItemId(i));
    }

    /** A call to the backend, as a test's own check of the server state. */
    static com.google.gson.JsonObject post(AppDriver d, String path, String body) {
        try {
            // Goes straight to the test server on loopback, outside the app's network layer.
            // setDoOutput makes the request a POST.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + d.server.getPort() + "/" + path).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // The body is read as UTF-8. An error status makes getInputStream throw IOException,
            // and getAsJsonObject throws if the answer is not a JSON object.
            JsonElement json = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            return json.getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
