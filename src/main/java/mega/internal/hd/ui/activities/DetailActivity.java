/*
 * Single-fragment screen that shows a DetailV5Fragment for the Movix passed in by launch. launch
 * stores the movie under "EXTRA_Movix", and onCreate reads it back to build the fragment. The
 * screen loads no ads itself, but shows an interstitial after a result for REQUEST_CODE, and
 * forwards target-message clicks to the base activity.
 */
package mega.internal.hd.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.caci.hd.movies.R;
import com.studio.movies.debug.databinding.ActivitySingleNoAdBinding;

import brameno.library.eventbus.TargetMessageClickEventBus;
import brameno.library.firebase.FirebaseAnalyticsUtil;

import mega.internal.hd.base.BasePlayerActivity;
import mega.internal.hd.network.model.Movix;
import mega.internal.hd.ui.fragments.DetailV5Fragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailActivity extends BasePlayerActivity<ActivitySingleNoAdBinding> {
    /**
     * Only activity results carrying this code trigger the interstitial in onActivityResult.
     */
    public static final int REQUEST_CODE = 1;

    static void launch(Context context, Movix movix) {
        Intent intent = new Intent(context, DetailActivity.class);
        // onCreate reads this key back with getSerializableExtra and casts it, so the key here and
        // there must match.
        intent.putExtra("EXTRA_Movix", movix);
        // NEW_TASK lets a non-activity context start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_single_no_ad;
    }

    @Override
    public void logScreenView() {
        FirebaseAnalyticsUtil.logScreenView(this, "Detail");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The controller is null-checked because the base activity may not have one.
        if (requestCode == REQUEST_CODE && getInterstitialController() != null) {
            getInterstitialController().showAd();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself, so it is added only on
        // first creation.
        if (savedInstanceState == null) {
            currentFragment = DetailV5Fragment.newInstance((Movix) getIntent().getSerializableExtra("EXTRA_Movix"));
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.contentFragment, currentFragment, "");
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void loadAds() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTargetMessageClickEventBus(TargetMessageClickEventBus event) {
        superOnTargetMessageClickEventBus(event);
    }
}
