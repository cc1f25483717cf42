/*
 * Checks when the base activity and fragment classes register themselves with the default
 * EventBus. The activity stays registered from create through stop and is unregistered on destroy.
 * A fragment is registered only while it is started, and a fragment that turns the default off in
 * onCreate is never registered. Both tests also check the isAlive flag and that a data binding was
 * inflated from the donations layout.
 */
package brameno.library.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import brameno.library.R;
import brameno.library.databinding.FragmentDonationsBinding;

/** Default EventBus registration of the screen and page bases, for subclasses without @Subscribe. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class BaseEventBusRegistrationTest {

    public static class PlainActivity extends BaseEventBusActivity<FragmentDonationsBinding> {
        @Override
        protected int layoutId() {
            return R.layout.fragment_donations;
        }

        @Override
        public void loadAds() {
        }

        @Override
        public void logScreenView() {
        }
    }

    public static class PlainFragment extends BaseFragment<FragmentDonationsBinding> {
        @Override
        protected int layoutId() {
            return R.layout.fragment_donations;
        }

        @Override
        protected void initToolbar() {
        }

        @Override
        public void setupUI() {
        }

        @Override
        public void loadAds() {
        }

        @Override
        public void logScreenView() {
        }
    }

    /**
     * Turns the default off after super.onCreate and before start, which is when a plain fragment
     * registers.
     */
    public static class SelfRegisteringFragment extends PlainFragment {
        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setEnabledDefaultSubscribeEventBus(false);
        }
    }

    private static boolean registered(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    @Test
    public void activityIsRegisteredFromCreateToDestroy() {
        ActivityController<PlainActivity> controller = Robolectric.buildActivity(PlainActivity.class).setup();
        PlainActivity activity = controller.get();
        // The binding is inflated from layoutId, so the layout's recycler view is reachable
        // through it.
        assertNotNull(activity.binding.recyclerView);
        assertTrue(activity.isAlive);
        assertTrue(registered(activity));

        // Unlike the fragment, the activity stays registered through stop.
        controller.pause().stop();
        assertTrue(registered(activity));
        controller.destroy();
        assertFalse(registered(activity));
        assertFalse(activity.isAlive);
    }

    @Test
    public void fragmentIsRegisteredWhileStartedUnlessTurnedOff() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        PlainFragment plain = new PlainFragment();
        SelfRegisteringFragment self = new SelfRegisteringFragment();
        // commitNow runs the transaction at once, so both fragments are already started on the
        // next line.
        controller.get().getSupportFragmentManager().beginTransaction().add(plain, "plain").add(self, "self").commitNow();
        assertTrue(plain.isAlive);
        assertTrue(registered(plain));
        // Never registered, even though it started alongside the plain fragment.
        assertFalse(registered(self));

        controller.pause().stop();
        assertFalse(registered(plain));
        // Starting again registers again, so a fragment's registration follows start and stop
        // rather than create and destroy.
        controller.start();
        assertTrue(registered(plain));

        controller.pause().stop().destroy();
        assertFalse(registered(plain));
        assertFalse(plain.isAlive);
        // The binding is kept after destroy.
        assertNotNull(plain.mBinding);
    }
}
