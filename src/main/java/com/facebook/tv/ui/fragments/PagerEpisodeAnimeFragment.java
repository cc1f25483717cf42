/*
 * A view-pager page that lists a series' episodes. setupUI reads the TvSeriesDetail from the
 * arguments and passes it, with this fragment, to the episode pager view. It then builds one
 * outlined chip per episode group; tapping a chip hands that group, the detail and the child
 * fragment manager to ActivityHelperAnime. notifyDataSetChanged lets callers refresh the episode
 * pager after its data changes.
 */
package com.facebook.tv.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.caci.hd.movies.R;
import com.facebook.tv.network.model.TvSeriesDetail;
import com.facebook.tv.network.model.TvSeriesEpisodeGroup;
import com.facebook.tv.network.model.TvSeriesEpisodeGroupSection;
import com.facebook.tv.ui.activities.ActivityHelperAnime;
import com.google.android.material.chip.Chip;
import com.studio.movies.debug.databinding.FragmentAnimePagerEpisodeBinding;

import javax.annotation.Nonnull;

import brameno.library.base.BaseViewPagerFragment;
import brameno.library.databinding.ChipActionOutlineBinding;

public class PagerEpisodeAnimeFragment extends BaseViewPagerFragment<FragmentAnimePagerEpisodeBinding> {

    public static PagerEpisodeAnimeFragment newInstance(@Nonnull TvSeriesDetail detail, @NonNull String title) {
        final Bundle args = new Bundle();
        PagerEpisodeAnimeFragment fragment = new PagerEpisodeAnimeFragment();
        args.putSerializable("TvSeriesDetail", detail);
        args.putString("extra_title", title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rebuilds the chip row. A null group section, a null group list or null entries are skipped,
     * and the row is hidden when no chip was added. For example, groups [A, null, B] give two
     * chips and a VISIBLE row.
     */
    private void addGroupChips(@NonNull TvSeriesDetail tvDetail) {
        mBinding.chipGroup.removeAllViews();

        TvSeriesEpisodeGroupSection videoGroup = tvDetail.getVideoGroup();
        if (videoGroup != null && videoGroup.getGroups() != null) {
            for (TvSeriesEpisodeGroup group : videoGroup.getGroups()) {
                if (group != null) {
                    // Each chip is inflated from the shared outline layout with no parent and gets
                    // the same minimum width, taken from episode_group_width.
                    final Chip chip = (Chip) ChipActionOutlineBinding.inflate(LayoutInflater.from(getContext())).getRoot();
                    chip.setText(group.getLabel());
                    chip.setMinWidth(getResources().getDimensionPixelSize(R.dimen.episode_group_width));
                    chip.setOnClickListener(view -> onGroupClick(tvDetail, group, view));

                    mBinding.chipGroup.addView(chip);
                }
            }
        }
        mBinding.chipGroup.setVisibility(mBinding.chipGroup.getChildCount() == 0 ? View.GONE : View.VISIBLE);
    }

    private void onGroupClick(final TvSeriesDetail detail, final TvSeriesEpisodeGroup group, View view) {
        ActivityHelperAnime.clickOnEpisodeGroup(getChildFragmentManager(), detail, group);
    }

    /**
     * Public hook that forwards a refresh to the episode pager view; mBinding must already be
     * bound, as it is after setupUI.
     */
    public void notifyDataSetChanged() {
        mBinding.episodePager.notifyDataSetChanged();
    }

    @Override
    public void setupUI() {
        TvSeriesDetail tvDetail = (TvSeriesDetail) getArguments().getSerializable("TvSeriesDetail");

        mBinding.episodePager.setupUI(this, tvDetail);
        addGroupChips(tvDetail);
    }

    @Override
    public void logScreenView() {

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_anime_pager_episode;
    }
}
