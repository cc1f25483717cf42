/*
 * Single-fragment screen that hosts a FavoriteMovieFragment and loads a bottom banner ad. It
 * extends BaseEventBusActivity, not BasePlayerActivity, so it has no player or interstitial
 * handling. start opens it, and onCreate adds the fragment on first creation only.
 */
package mega.internal.hd.ui.activities;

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
import mega.internal.hd.ui.fragments.FavoriteMovieFragment;

public class FavoriteMovieActivity extends BaseEventBusActivity<ActivitySingleBinding> {


    static void start(Context context) {
        Intent intent = new Intent(context, FavoriteMovieActivity.class);
        // NEW_TASK lets a non-activity context start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_single;
    }

    @Override
    public void loadAds() {
        // Loads the bottom banner into the binding's adBannerViewBottom, using the shared ad
        // places config.
        AdPlaceBilling.loadBottomAd(this, binding.adBannerViewBottom, Config.getAdPlacesInstance());
    }

    @Override
    public void logScreenView() {
        // Screen views are logged as "More", not under a favorites name.
        FirebaseAnalyticsUtil.logScreenView(this, "More");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped after recreation because the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.contentFragment, FavoriteMovieFragment.newInstance(), "");
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.commit();
        }
    }
}
