/*
 * Filtered list screen. startWithGroupDetail puts a TvSeriesGroupDetail, a title plus a
 * TvSeriesFilter, into the intent, and onCreate passes it to SearchAnimeFragment.newInstance in
 * the content container. SearchAnimeActivity uses the same fragment but starts it without a group.
 * The screen fills the bottom banner ad and logs its view as "More".
 */
package com.facebook.tv.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caci.hd.movies.R;
import com.facebook.tv.network.model.TvSeriesGroupDetail;
import com.facebook.tv.ui.fragments.SearchAnimeFragment;
import com.studio.movies.debug.databinding.ActivitySingleBinding;

import brameno.library.base.BaseEventBusActivity;
import brameno.library.firebase.FirebaseAnalyticsUtil;

import mega.internal.hd.ad.AdPlaceBilling;
import mega.internal.hd.network.model.Config;

public class MoreAnimeActivity extends BaseEventBusActivity<ActivitySingleBinding> {
    /**
     * This method is package-private, and ActivityHelperAnime.moreMovies calls it only for groups
     * that have a filter.
     */
    static void startWithGroupDetail(Context context, @NonNull TvSeriesGroupDetail groupDetail) {
        Intent intent = new Intent(context, MoreAnimeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // This key must match the one read in onCreate, and the group travels as a Serializable
        // extra.
        intent.putExtra("TvSeriesGroupDetail", groupDetail);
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
        // This runs only on first creation, because a restored fragment keeps its own arguments
        // and state.
        if (savedInstanceState == null) {
            TvSeriesGroupDetail groupDetail = (TvSeriesGroupDetail) getIntent().getSerializableExtra("TvSeriesGroupDetail");
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Passing the group detail makes the search fragment open with that title and filter.
            ft.replace(R.id.contentFragment, SearchAnimeFragment.newInstance(groupDetail), "");
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.commit();
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_single;
    }
}
