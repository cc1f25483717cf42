/*
 * Detail screen for one series. start puts the TvSeriesDetail into the intent, and onCreate reads
 * it back and hosts a DetailAnimeFragment in the content container. The screen inherits player
 * support from BasePlayerActivity and loads no banner ads. When a result arrives for REQUEST_CODE,
 * it shows the interstitial if a controller exists.
 */
package com.facebook.tv.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caci.hd.movies.R;
import com.facebook.tv.network.model.TvSeriesDetail;
import com.facebook.tv.ui.fragments.DetailAnimeFragment;
import com.studio.movies.debug.databinding.ActivitySingleNoAdBinding;

import brameno.library.eventbus.TargetMessageClickEventBus;
import brameno.library.firebase.FirebaseAnalyticsUtil;

import mega.internal.hd.base.BasePlayerActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailAnimeActivity extends BasePlayerActivity<ActivitySingleNoAdBinding> {
    /**
     * Results for any other request code skip the interstitial in onActivityResult.
     */
    public static final int REQUEST_CODE = 1;
    public static void start(Context context, TvSeriesDetail anime) {
        Intent intent = new Intent(context, DetailAnimeActivity.class);
        // This key must match the one read in onCreate, and the detail travels as a Serializable
        // extra.
        intent.putExtra("TvSeriesDetail", anime);
        // NEW_TASK lets callers start this screen from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    public void logScreenView() {
        FirebaseAnalyticsUtil.logScreenView(this, "Detail");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check matters because the base class may not have an interstitial controller.
        if (requestCode == REQUEST_CODE && getInterstitialController() != null) {
            getInterstitialController().showAd();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only on first creation. After a restore the fragment manager re-creates the
        // fragment itself, and a fresh replace would throw away the restored one.
        if (savedInstanceState == null) {
            TvSeriesDetail anime = (TvSeriesDetail) getIntent().getSerializableExtra("TvSeriesDetail");
            currentFragment = DetailAnimeFragment.newInstance(anime);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.contentFragment, currentFragment, "");
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.commit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTargetMessageClickEventBus(TargetMessageClickEventBus event) {
        // This forwards to the base class handler, and the @Subscribe annotation here is what
        // registers it with the event bus.
        superOnTargetMessageClickEventBus(event);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_single_no_ad;
    }

    @Override
    public void loadAds() {

    }
}
