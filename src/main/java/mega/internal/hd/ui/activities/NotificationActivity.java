/*
 * Shows NotificationFragment with a bottom banner ad. When the launch intent carries a Movix under
 * "EXTRA_NOTIFICATION", it also opens that item's detail screen. start copies the caller's intent
 * extras, so a notification's payload reaches this screen.
 */
package mega.internal.hd.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.caci.hd.movies.R;
import com.studio.movies.debug.databinding.ActivitySingleBinding;

import brameno.library.base.BaseEventBusActivity;
import brameno.library.firebase.FirebaseAnalyticsUtil;

import mega.internal.hd.ad.AdPlaceBilling;
import mega.internal.hd.network.model.Config;
import mega.internal.hd.network.model.Movix;
import mega.internal.hd.ui.fragments.NotificationFragment;

public class NotificationActivity extends BaseEventBusActivity<ActivitySingleBinding> {

    @Override
    public void loadAds() {
        AdPlaceBilling.loadBottomAd(this, binding.adBannerViewBottom, Config.getAdPlacesInstance());
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_single;
    }

    /**
     * The context must be an Activity, because its intent's extras are copied into the new intent;
     * any other context fails the cast.
     */
    static void start(Context context) {
        Intent myIntent = new Intent(context, NotificationActivity.class);
        myIntent.putExtras(((Activity) context).getIntent());
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(myIntent);
    }

    @Override
    public void logScreenView() {
        FirebaseAnalyticsUtil.logScreenView(this, "Notification");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.contentFragment, NotificationFragment.newInstance(), "");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        }

        // Only the first creation opens the detail screen, not a recreation after a configuration
        // change.
        Movix openMovix = (Movix) getIntent().getSerializableExtra("EXTRA_NOTIFICATION");
        // A missing extra skips the detail screen and leaves only the notification list.
        if (openMovix != null && savedInstanceState == null) {
            ActivityHelper.openDetail(this, openMovix);
        }
    }
}
