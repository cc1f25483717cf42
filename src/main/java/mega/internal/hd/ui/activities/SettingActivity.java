/*
 * Shows SettingFragment alone in the single-pane layout, logs a "Setting" screen view and loads
 * the bottom banner ad.
 */
package mega.internal.hd.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caci.hd.movies.R;
import com.studio.movies.debug.databinding.ActivitySingleBinding;

import brameno.library.base.BaseEventBusActivity;
import brameno.library.firebase.FirebaseAnalyticsUtil;

import mega.internal.hd.ad.AdPlaceBilling;
import mega.internal.hd.network.model.Config;
import mega.internal.hd.ui.fragments.SettingFragment;

public class SettingActivity extends BaseEventBusActivity<ActivitySingleBinding> {

    /**
     * Unlike the sibling launchers it sets no flags, so the context must be one that can start an
     * activity without FLAG_ACTIVITY_NEW_TASK, in practice an Activity.
     */
    static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected int layoutId() { return R.layout.activity_single; }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on a fresh start; on recreation the fragment manager restores
        // the existing SettingFragment.
        if (savedInstanceState == null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace( R.id.contentFragment, SettingFragment.newInstance(), "" );
            transaction.setTransition( FragmentTransaction.TRANSIT_FRAGMENT_OPEN );
            transaction.commit();
        }
    }

    @Override
    public void logScreenView() { FirebaseAnalyticsUtil.logScreenView(this, "Setting"); }

    @Override
    public void loadAds() { AdPlaceBilling.loadBottomAd(this, binding.adBannerViewBottom, Config.getAdPlacesInstance() ); }
}
