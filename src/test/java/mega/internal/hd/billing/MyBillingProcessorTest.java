package mega.internal.hd.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import mega.internal.hd.base.MyApplication;
import mega.internal.hd.dao.BillingUser;
import mega.internal.hd.eventbus.BillingPurchasedEventBus;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MyBillingProcessorTest {

    public static class Receiver {
        int purchased;

        @Subscribe
        public void onPurchased(BillingPurchasedEventBus event) {
            purchased++;
        }
    }

    private final Receiver receiver = new Receiver();
    private mega.internal.hd.network.model.Config config;

    @Before
    public void setUp() {
        config = new Gson().fromJson("{\"billing\":{\"apiKey\":\"k\",\"products\":{\"disabledAd\":{\"id\":\"remove_ads\"}}}}",
                mega.internal.hd.network.model.Config.class);
        mega.internal.hd.network.model.Config.saveToCache(config);
        EventBus.getDefault().register(receiver);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(receiver);
        BillingClient.setTestPurchases();
    }

    private void buyRemoveAds() {
        MyBillingProcessor processor = new MyBillingProcessor();
        shadowOf(Looper.getMainLooper()).idle();
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        processor.onClickedBillingProduct(activity, config.getBilling().getProducts().get("disabledAd"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(processor.handleActivityResult(1, Activity.RESULT_OK, null));
        processor.release();
    }

    @Test
    public void unpaidStoreLeavesAdsOnAndAnnouncesNothing() {
        buyRemoveAds();
        assertFalse(BillingUser.getInstance().isDisabledAd());
        assertEquals(0, receiver.purchased);
    }

    @Test
    public void purchaseRemovesAdsOnceAndRestoringIsSilent() throws Exception {
        BillingClient.setTestPurchases(new Purchase("{\"productId\":\"remove_ads\",\"purchaseToken\":\"t\",\"purchaseState\":0}", ""));
        buyRemoveAds();
        assertTrue(BillingUser.getInstance().isDisabledAd());
        assertEquals(1, receiver.purchased);

        // A later start restores the owned purchase without announcing a new one.
        new MyBillingProcessor();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BillingUser.getInstance().isDisabledAd());
        assertEquals(1, receiver.purchased);

        // The store no longer owns it (refunded): ads come back.
        BillingClient.setTestPurchases();
        new MyBillingProcessor();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BillingUser.getInstance().isDisabledAd());
    }
}
