package mega.internal.hd.ui.fragments;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caci.hd.movies.R;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.util.function.Predicate;

import mega.internal.hd.AppDriver;

/** What the list job tests share: reaching the home, and finding views in a screen. */
final class JobViews {
    private JobViews() {
    }

    /** First run: Start, then the home once the config came. */
    static Activity home(AppDriver d) {
        // The first-run path: tap Start, then wait until an activity start is queued before
        // following it.
        d.launch().findViewById(R.id.btnStart).performClick();
        assertTrue(d.waitFor(() -> shadowOf(d.app).peekNextStartedActivity() != null));
        return d.follow();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The first view under root (itself included) of the type that passes the test. */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> type, Predicate<T> test) {
        // Searches depth-first, the root before its children. Returns null when nothing matches.
        if (type.isInstance(root) && test.test((T) root)) return (T) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, test);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** What a pull on the screen's list does (SwipeRefreshLayout has no public trigger). */
    static void pullToRefresh(Activity screen) {
        // Only an enabled SwipeRefreshLayout counts, so a disabled one earlier in the tree is
        // skipped.
        SwipeRefreshLayout swipe = find(screen.getWindow().getDecorView(), SwipeRefreshLayout.class, SwipeRefreshLayout::isEnabled);
        try {
            // Calls the private listener directly, so the refresh runs without any pull gesture. A
            // renamed field fails the test with an AssertionError.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static <T extends View> T find(View root, Class<T> type) {
        // Accepts any view of the type.
        return find(root, type, v -> true);
    }
}
