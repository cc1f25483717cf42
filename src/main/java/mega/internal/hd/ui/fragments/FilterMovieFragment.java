/*
 * Shows a full-screen bottom sheet for editing a movie filter's genre, year and country choices.
 * The starting MovieFilter travels in the fragment arguments under "MovieFilter", is set by
 * newInstance, and is read both when the UI is built and when Apply is pressed. Reset only clears
 * the three choice groups. Apply builds a new MovieFilter from the checked items plus the old
 * title and ordering, posts it on the default EventBus, and closes the sheet.
 */
package mega.internal.hd.ui.fragments;

import android.os.Bundle;
import android.view.View;

import com.caci.hd.movies.R;
import com.facebook.tv.network.model.TvSeriesHome;
import com.studio.movies.debug.databinding.FragmentMovieFilterBinding;

import brameno.library.base.BaseBottomSheetDialogFragment;
import brameno.library.utils.Log;

import mega.internal.hd.eventbus.MovieFilterEventBus;
import mega.internal.hd.network.model.Config;
import mega.internal.hd.network.model.MovieFilter;

import org.greenrobot.eventbus.EventBus;

public class FilterMovieFragment extends BaseBottomSheetDialogFragment<FragmentMovieFilterBinding> {
    @Override
    public void loadAds() {

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_movie_filter;
    }

    @Override
    public void setupUI() {
        // This is the filter that newInstance stored; its genre, year and country lists become the
        // preselected items below.
        MovieFilter movieFilter = (MovieFilter) getArguments().getSerializable("MovieFilter"); // current movie Filter
        TvSeriesHome.getCache();
        // Country and year accept one choice each, while genre accepts several, so a filter can
        // carry many genres but at most one year and one country.
        binding.country.getBinding().group.setSingleSelection(true);
        binding.year.getBinding().group.setSingleSelection(true);
        binding.genre.getBinding().group.setSingleSelection(false);

        // Each group gets every option from Config's search filter plus the current choices; the
        // callback passed in only logs what it receives.
        binding.genre.updateUI(Config.getInstance().getSearchFilter().getGenres(), movieFilter.getGenres(), FilterMovieFragment::logGenre);
        binding.year.updateUI(Config.getInstance().getSearchFilter().getYears(), movieFilter.getYears(), FilterMovieFragment::logYear);
        binding.country.updateUI(Config.getInstance().getSearchFilter().getCountries(), movieFilter.getCountries(), FilterMovieFragment::logCountry);

        binding.reset.setOnClickListener(this::resetFilters);
        binding.apply.setOnClickListener(this::applyFilter);

    }

    private static void logGenre(Object o) {
        Log.i(o);
    }

    private static void logYear(Object o) {
        Log.i(o);
    }

    private static void logCountry(Object o) {
        Log.i(o);
    }

    @Override
    protected boolean enableFullScreen() {
        return true;
    }

    @Override
    public void logScreenView() {

    }

    /**
     * Only the on-screen checks are cleared; nothing is posted until Apply is pressed.
     */
    private void resetFilters(View view) {
        binding.country.clearCheck();
        binding.year.clearCheck();
        binding.genre.clearCheck();
    }

    private void applyFilter(View view) {
        MovieFilter movieFilter = (MovieFilter) getArguments().getSerializable("MovieFilter"); // current movie Filter
        // A fresh filter takes the checked items, while title and ordering are copied from the
        // argument filter, so this sheet changes only genre, year and country.
        MovieFilter newMovieFilter = new MovieFilter();
        newMovieFilter.setGenres(binding.genre.getItemsChecked());
        newMovieFilter.setYears(binding.year.getItemsChecked());
        newMovieFilter.setCountries(binding.country.getItemsChecked());
        newMovieFilter.setTitle(movieFilter.getTitle());
        newMovieFilter.setOrderByValue(movieFilter.getOrderByValue());
        newMovieFilter.setOrderByKey(movieFilter.getOrderByKey());

        Log.i(newMovieFilter.toPrettyJson());
        // Subscribers to MovieFilterEventBus get the new filter before the sheet dismisses itself.
        EventBus.getDefault().post(new MovieFilterEventBus(newMovieFilter));
        dismiss();
    }

    public static FilterMovieFragment newInstance(MovieFilter movieFilter) {
        FilterMovieFragment fragment = new FilterMovieFragment();
        Bundle bundle = new Bundle();
        // This key must match the one read in setupUI and applyFilter.
        bundle.putSerializable("MovieFilter", movieFilter);
        fragment.setArguments(bundle);
        return fragment;
    }


}
