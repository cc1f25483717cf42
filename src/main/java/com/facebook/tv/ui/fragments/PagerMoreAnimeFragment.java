/*
 * A view-pager page that lists further related groups vertically. newInstance stores the list,
 * which may be null, in the arguments. setupUI reads it back and, only if it is non-empty,
 * attaches a RelatedVerticalAdapter and enables nested scrolling on the recycler view.
 */
package com.facebook.tv.ui.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.caci.hd.movies.R;
import com.facebook.tv.network.model.TvSeriesGroupDetail;
import com.facebook.tv.ui.adapter.RelatedVerticalAdapter;
import com.studio.movies.debug.databinding.FragmentAnimePagerMoreBinding;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import brameno.library.base.BaseViewPagerFragment;

public class PagerMoreAnimeFragment extends BaseViewPagerFragment<FragmentAnimePagerMoreBinding> {

    public static PagerMoreAnimeFragment newInstance(@Nullable List<TvSeriesGroupDetail> moreData, @NonNull String title) {
        final Bundle args = new Bundle();
        PagerMoreAnimeFragment fragment = new PagerMoreAnimeFragment();
        // The list is stored as a Serializable, and setupUI casts it back to ArrayList, so the
        // list passed in is expected to be an ArrayList. A null list is stored as null, and the
        // page then shows nothing.
        args.putSerializable("GROUP_DETAIL", (Serializable) moreData);
        args.putString("extra_title", title);
        fragment.setArguments(args);
        return fragment;
    }

    private RelatedVerticalAdapter moreAdapter;

    @Override
    public void setupUI() {
        ArrayList<TvSeriesGroupDetail> moreData = (ArrayList<TvSeriesGroupDetail>) getArguments().getSerializable("GROUP_DETAIL");

        if (moreData != null && moreData.size() > 0) {
            moreAdapter = new RelatedVerticalAdapter(this, moreData);
            mBinding.layoutRecyclerView.setupUI(false, null);
            mBinding.layoutRecyclerView.setAdapter(moreAdapter);

            mBinding.layoutRecyclerView.nestedScrollingEnabled(true);
        }
    }

    @Override
    public void logScreenView() {

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_anime_pager_more;
    }
}
