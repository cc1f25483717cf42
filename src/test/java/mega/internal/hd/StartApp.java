package mega.internal.hd;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.caci.hd.movies.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mega.internal.hd.ui.activities.SplashScreenActivity;

/**
 * Starts the app: the backend stand-in, then the launcher SplashScreenActivity under Robolectric, following
 * each activity it starts, and prints the screens it reaches. Not part of the test suite; run it with
 * {@code mvn -B test -Dtest=StartApp} (add {@code -Danime=true} for the anime variant).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        if (Boolean.getBoolean("verbose")) org.robolectric.shadows.ShadowLog.stream = System.out;
        try (AppDriver driver = new AppDriver(Boolean.getBoolean("anime"))) {
            System.out.println("Backend on port " + driver.server.getPort());
            SplashScreenActivity splash = driver.launch();
            print(splash);
            View start = splash.findViewById(R.id.btnStart);
            if (start != null && start.isShown()) {
                System.out.println("First run: tapping Start");
                start.performClick();
                driver.settle();
            }
            Activity screen = driver.follow();
            driver.settle();
            screen = driver.follow();
            print(screen);
        }
    }

    private static void print(Activity activity) {
        if (activity == null) {
            System.out.println("Screen: none (the app closed)");
            return;
        }
        StringBuilder out = new StringBuilder("Screen: " + activity.getClass().getSimpleName());
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                out.append(" > ").append(fragment.getClass().getSimpleName());
            }
        }
        System.out.println(out);
    }
}
