/*
 * Screen listing the user's favorite series: it hosts a FavoriteAnimeFragment in the content
 * container, fills the bottom ad banner and logs its screen view as "More". start is
 * package-private, so it is reached through helpers in this package such as openMyFavorite.
 */
package com.facebook.tv.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caci.hd.movies.R;
import com.facebook.tv.ui.fragments.FavoriteAnimeFragment;
import com.studio.movies.debug.databinding.ActivitySingleBinding;

import brameno.library.base.BaseEventBusActivity;
import brameno.library.firebase.FirebaseAnalyticsUtil;

import mega.internal.hd.ad.AdPlaceBilling;
import mega.internal.hd.network.model.Config;

public class FavoriteAnimeActivity extends BaseEventBusActivity<ActivitySingleBinding> {
    static void start(Context context) {
        Intent intent = new Intent(context, FavoriteAnimeActivity.class);
        // NEW_TASK allows starting from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    public void loadAds() {
        // The bottom banner in this layout is filled using the shared ad place config.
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
            ft.replace(R.id.contentFragment, FavoriteAnimeFragment.newInstance(), "");
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.commit();
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_single;
    }
}
