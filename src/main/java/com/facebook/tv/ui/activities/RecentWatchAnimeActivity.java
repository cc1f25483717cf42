/*
 * Screen for recently watched series: it hosts RecentWatchAnimeFragment in the content container,
 * loads the bottom banner ad and logs its view as "More". start is package-private and is called
 * by ActivityHelperAnime.openRecentWatch, which also handles every filterless home group other
 * than favorites.
 */
package com.facebook.tv.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caci.hd.movies.R;
import com.facebook.tv.ui.fragments.RecentWatchAnimeFragment;
import com.studio.movies.debug.databinding.ActivitySingleBinding;

import brameno.library.base.BaseEventBusActivity;
import brameno.library.firebase.FirebaseAnalyticsUtil;

import mega.internal.hd.ad.AdPlaceBilling;
import mega.internal.hd.network.model.Config;

public class RecentWatchAnimeActivity extends BaseEventBusActivity<ActivitySingleBinding> {
    static void start(Context context) {
        Intent intent = new Intent(context, RecentWatchAnimeActivity.class);
        // NEW_TASK allows starting from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    public void loadAds() {
        AdPlaceBilling.loadBottomAd(this, binding.adBannerViewBottom, Config.getAdPlacesInstance());
    }

    @Override
    public void logScreenView() {
        FirebaseAnalyticsUtil.logScreenView(this, "More");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only on first creation, because after a restore the fragment manager brings
        // back the existing fragment.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.contentFragment, RecentWatchAnimeFragment.newInstance(), "");
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.commit();
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_single;
    }
}
