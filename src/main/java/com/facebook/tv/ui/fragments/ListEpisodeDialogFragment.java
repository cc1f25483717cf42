/*
 * Bottom sheet listing the episodes of one group of a series. newInstance stores the series detail
 * and the group in the arguments. setupUI then reads them back, uses the group label as the title
 * and hands both to the episode pager. The sheet is forced fully open when shown and loads a
 * bottom banner ad. A RefreshEpisodeEventBus event makes the pager redraw.
 */
package com.facebook.tv.ui.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.tv.eventbus.RefreshEpisodeEventBus;
import com.facebook.tv.network.model.TvSeriesDetail;
import com.facebook.tv.network.model.TvSeriesEpisodeGroup;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.studio.movies.debug.databinding.FragmentAnimeListEpisodeBinding;

import javax.annotation.Nonnull;

import brameno.library.base.BaseBottomSheetDialogFragment;
import brameno.library.utils.Log;

import mega.internal.hd.ad.AdPlaceBilling;
import mega.internal.hd.network.model.Config;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.rm3l.maoni.R;

public class ListEpisodeDialogFragment extends BaseBottomSheetDialogFragment<FragmentAnimeListEpisodeBinding> {

    /**
     * The keys must match those read in setupUI; both values are required because setupUI
     * dereferences the group and passes the detail on.
     */
    public static ListEpisodeDialogFragment newInstance(@Nonnull TvSeriesDetail detail, @Nonnull TvSeriesEpisodeGroup group) {
        ListEpisodeDialogFragment fragment = new ListEpisodeDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("TvSeriesEpisodeGroup", group);
        args.putSerializable("TvSeriesDetail", detail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layoutId() {
        // Fully qualified because the R imported in this file is a different package's resource
        // class.
        return com.caci.hd.movies.R.layout.fragment_anime_list_episode;
    }

    @Override
    public void logScreenView() {
    }

    @Override
    public void loadAds() {
        // Fills the bottom banner view using the ad places from the config instance.
        AdPlaceBilling.loadBottomAd(getContext(), binding.adBannerViewBottom, Config.getAdPlacesInstance());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEpisodeEventBus(RefreshEpisodeEventBus refreshEpisodeEventBus) {
        Log.i("LOG >> EvenBus : " + refreshEpisodeEventBus);
        // Only redraws the pager; no episode data is reloaded here.
        binding.episodePager.notifyDataSetChanged();
    }

    @Override
    public void setupUI() {
        TvSeriesDetail tvShow = (TvSeriesDetail) getArguments().getSerializable("TvSeriesDetail");
        TvSeriesEpisodeGroup group = (TvSeriesEpisodeGroup) getArguments().getSerializable("TvSeriesEpisodeGroup");

        binding.title.setText(group.getLabel());
        binding.episodePager.setupUI(this, tvShow, group);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listener is set once the view exists and runs when the dialog is shown. By then the
        // sheet view can be found by its id and expanded, so the list opens at full height instead
        // of the partly open peek height.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
    }
}
