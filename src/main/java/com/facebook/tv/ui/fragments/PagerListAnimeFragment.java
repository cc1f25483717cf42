/*
 * A view-pager page that shows one group of anime through an AnimeAdapter, with a More button. The
 * factory stores the TvSeriesGroupDetail and a title in the arguments. setupUI reads the group
 * back, wires More to open the full listing for that group, and builds the adapter only when the
 * group has items.
 */
package com.facebook.tv.ui.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.caci.hd.movies.R;
import com.facebook.tv.network.model.TvSeriesGroupDetail;
import com.facebook.tv.ui.activities.ActivityHelperAnime;
import com.facebook.tv.ui.adapter.AnimeAdapter;
import com.studio.movies.debug.databinding.FragmentAnimePagerListBinding;

import javax.annotation.Nonnull;

import brameno.library.base.BaseViewPagerFragment;

public class PagerListAnimeFragment extends BaseViewPagerFragment<FragmentAnimePagerListBinding> {

    public static PagerListAnimeFragment newInstance(@Nonnull TvSeriesGroupDetail detail, @NonNull String title) {
        final Bundle args = new Bundle();
        PagerListAnimeFragment fragment = new PagerListAnimeFragment();
        args.putSerializable("TvSeriesGroupDetail", detail);
        args.putString("extra_title", title);
        fragment.setArguments(args);
        return fragment;
    }

    private AnimeAdapter listAdapter = null;

    private void onMoreClick(final TvSeriesGroupDetail detail, View view) {
        ActivityHelperAnime.moreMovies(getContext(), detail);
    }

    @Override
    public void setupUI() {
        TvSeriesGroupDetail listDetail = (TvSeriesGroupDetail) getArguments().getSerializable("TvSeriesGroupDetail");

        // More is wired even when the group read from the arguments is null or empty; that same
        // value is passed on when the button is tapped.
        mBinding.btnMore.setOnClickListener(v -> onMoreClick(listDetail, v));

        // With no items the recycler view is neither set up nor given an adapter, so it stays
        // empty.
        if (listDetail != null && listDetail.getData() != null && listDetail.getData().size() > 0) {
            listAdapter = new AnimeAdapter(this, listDetail.getData());

            mBinding.layoutRecyclerView.setupUI(3, null);
            mBinding.layoutRecyclerView.setAdapter(listAdapter);
        }
    }

    @Override
    public void logScreenView() {

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_anime_pager_list;
    }
}
