/*
 * A view-pager page that shows one series' details. The factory stores the TvSeriesDetail and a
 * page title in the arguments bundle, and setupUI reads the detail back and hands it to the bound
 * detail view.
 */
package com.facebook.tv.ui.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.caci.hd.movies.R;
import com.facebook.tv.network.model.TvSeriesDetail;
import com.studio.movies.debug.databinding.FragmentAnimePagerDetailBinding;

import javax.annotation.Nonnull;

import brameno.library.base.BaseViewPagerFragment;

public class PagerDetailAnimeFragment extends BaseViewPagerFragment<FragmentAnimePagerDetailBinding> {

    public static PagerDetailAnimeFragment newInstance(@Nonnull TvSeriesDetail detail, @NonNull String title) {
        final Bundle args = new Bundle();
        PagerDetailAnimeFragment fragment = new PagerDetailAnimeFragment();
        args.putSerializable("TvSeriesDetail", detail);
        args.putString("extra_title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupUI() {
        // The key must match the one used in newInstance, and the cast requires the stored
        // Serializable to be a TvSeriesDetail.
        TvSeriesDetail tvDetail = (TvSeriesDetail) getArguments().getSerializable("TvSeriesDetail");
        mBinding.detail.setupUI(tvDetail);
    }

    @Override
    public void logScreenView() {

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_anime_pager_detail;
    }
}
