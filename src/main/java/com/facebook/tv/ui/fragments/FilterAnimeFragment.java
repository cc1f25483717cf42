/*
 * Full-screen bottom sheet for choosing series filters. Its options come from the cached
 * TvSeriesHome, and the values checked at the start come from the TvSeriesFilter argument. When
 * the sheet is dismissed, it builds a new filter from the six checked groups, carries over the
 * fields it does not edit, and posts it as an AnimeFilterEventBus. Reset only clears the checks;
 * nothing is sent until the sheet is dismissed.
 */
package com.facebook.tv.ui.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.caci.hd.movies.R;
import com.facebook.tv.eventbus.AnimeFilterEventBus;
import com.facebook.tv.network.model.TvSeriesFilter;
import com.facebook.tv.network.model.TvSeriesHome;
import com.studio.movies.debug.databinding.FragmentAnimeFilterBinding;

import java.util.ArrayList;

import brameno.library.base.BaseBottomSheetDialogFragment;
import brameno.library.utils.Log;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class FilterAnimeFragment extends BaseBottomSheetDialogFragment<FragmentAnimeFilterBinding> {

    /**
     * The filter is stored under "TvSeriesFilter" and read back under that key in setupUI and
     * onDismiss; both dereference it, so it must not be null.
     */
    public static FilterAnimeFragment newInstance(TvSeriesFilter filter) {

        FilterAnimeFragment fragment = new FilterAnimeFragment();
        Bundle args = new Bundle();
        args.putSerializable("TvSeriesFilter", filter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean enableFullScreen() {
        return true;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_anime_filter;
    }

    @Override
    public void loadAds() {
    }

    /**
     * Clears all six groups that onDismiss reads, so dismissing right after a reset posts a filter
     * with those six lists holding no checked items.
     */
    private void clearAllFilters(View view) {
        binding.genre.clearCheck();
        binding.type.clearCheck();
        binding.country.clearCheck();
        binding.language.clearCheck();
        binding.season.clearCheck();
        binding.status.clearCheck();
    }

    @Override
    public void setupUI() {
        TvSeriesFilter filterChecked = (TvSeriesFilter) getArguments().getSerializable("TvSeriesFilter");

        // Options come from the cached home data, which must already be cached, because it is
        // dereferenced below.
        TvSeriesHome tvSeriesHome = TvSeriesHome.getCache();

        // Country, language and status allow one choice each; type, season and genre keep their
        // group's default selection mode.
        binding.country.getBinding().group.setSingleSelection(true);
        binding.language.getBinding().group.setSingleSelection(true);
        binding.status.getBinding().group.setSingleSelection(true);

        // Each group receives its full option list, the previously checked values, and a listener
        // that only logs the change.
        binding.type.updateUI(tvSeriesHome.getTypes(), filterChecked.getTypes(), FilterAnimeFragment::logTypeUpdate);
        binding.country.updateUI(tvSeriesHome.getCountries(), filterChecked.getCountries(), FilterAnimeFragment::logCountryUpdate);
        binding.language.updateUI(tvSeriesHome.getLanguages(), filterChecked.getLanguages(), FilterAnimeFragment::logLanguageUpdate);
        binding.season.updateUI(tvSeriesHome.getSeasons(), filterChecked.getSeasons(), FilterAnimeFragment::logSeasonUpdate);
        binding.genre.updateUI(tvSeriesHome.getGenres(), filterChecked.getGenres(), FilterAnimeFragment::logGenreUpdate);
        binding.status.updateUI(tvSeriesHome.getStatus(), filterChecked.getStatus(), FilterAnimeFragment::logStatusUpdate);

        binding.reset.setOnClickListener(this::clearAllFilters);
    }

    @Override
    public void onDismiss(@NonNull @NotNull DialogInterface dialog) {
        super.onDismiss(dialog);
        Log.i("onDismiss");
        TvSeriesFilter currentlyFiltered = (TvSeriesFilter) getArguments().getSerializable("TvSeriesFilter");
        TvSeriesFilter newFiltered = new TvSeriesFilter();

        newFiltered.setTypes(binding.type.getItemsChecked());
        newFiltered.setCountries(binding.country.getItemsChecked());
        newFiltered.setLanguages(binding.language.getItemsChecked());
        newFiltered.setSeasons(binding.season.getItemsChecked());
        newFiltered.setStatus(binding.status.getItemsChecked());
        newFiltered.setGenres(binding.genre.getItemsChecked());
        // Years are not offered in this sheet and are always sent as an empty list, so years in
        // the incoming filter are not kept.
        newFiltered.setYears(new ArrayList<>());

        // Title, keyword, studios and ordering are not edited here, so they are copied from the
        // incoming filter to keep them (a keyword or studio list stays that list).
        newFiltered.setTitle(currentlyFiltered.getTitle());
        newFiltered.setKeyword(currentlyFiltered.getKeyword());
        newFiltered.setStudios(currentlyFiltered.getStudios());
        newFiltered.setOrderByValue(currentlyFiltered.getOrderByValue());
        newFiltered.setOrderByKey(currentlyFiltered.getOrderByKey());

        Log.i(newFiltered.toPrettyJson());

        // Subscribers receive the rebuilt filter and can reload their lists with it.
        EventBus.getDefault().post(new AnimeFilterEventBus(newFiltered));
    }

    /**
     * These helpers serve as the update listeners passed to the groups in setupUI and do nothing
     * beyond logging the value.
     */
    private static void logTypeUpdate(Object o) {
        Log.i(o);
    }  private static void logCountryUpdate(Object o) {
        Log.i(o);
    }   private static void logLanguageUpdate(Object o) {
        Log.i(o);
    }   private static void logSeasonUpdate(Object o) {
        Log.i(o);
    }   private static void logGenreUpdate(Object o) {
        Log.i(o);
    }   private static void logStatusUpdate(Object o) {
        Log.i(o);
    }

    @Override
    public void logScreenView() {
    }
}
