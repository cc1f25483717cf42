/*
 * Shows one labelled list of anime in a RecyclerView with a more button, either as a horizontal
 * strip or grid or as a three-column vertical grid. Each show method first wires the more button.
 * When the list has items, it sets the label, a layout manager and a fresh AnimeAdapter built from
 * the fragment and list data, then shows the view; otherwise it hides the view. Both more buttons
 * open the same more-movies screen for the list.
 */
package com.facebook.tv.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.tv.network.model.TvSeriesGroupDetail;
import com.facebook.tv.ui.activities.ActivityHelperAnime;
import com.facebook.tv.ui.adapter.AnimeAdapter;
import com.studio.movies.debug.databinding.LayoutListMoviesWithMoreActionBinding;

import mega.internal.hd.constant.ListLayoutManager;
import mega.internal.hd.constant.SearchType;
import mega.internal.hd.dao.realm.tabledef.TableMovix;

public class RecyclerAnimeView extends FrameLayout implements SearchType, ListLayoutManager, TableMovix {

    private LayoutListMoviesWithMoreActionBinding binding = null;
    /**
     * Holds the adapter created by the latest show call; each call replaces it.
     */
    private AnimeAdapter adapter = null;

    public RecyclerAnimeView(@NonNull Context context) {
        super(context);
        initBinding();
    }

    public RecyclerAnimeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBinding();
    }

    public RecyclerAnimeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBinding();
    }

    private void initBinding() {
        binding = LayoutListMoviesWithMoreActionBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    private void onMoreHorizontalClicked(TvSeriesGroupDetail detail, View clickedView) {
        ActivityHelperAnime.moreMovies(getContext(), detail);
    }

    private void onMoreVerticalClicked(TvSeriesGroupDetail detail, View clickedView) {
        ActivityHelperAnime.moreMovies(getContext(), detail);
    }

    public LayoutListMoviesWithMoreActionBinding getBinding() {
        return binding;
    }

    public void showListHorizontal(@NonNull Fragment fragment, TvSeriesGroupDetail list) {
        // Uses the list's own row count. The list must be non-null here, because getRow is read
        // before the overload's null check.
        showListHorizontal(fragment, list, list.getRow());
    }

    public void showListVertical(@NonNull Fragment fragment, TvSeriesGroupDetail list) {
        // The listener is set before the data check, so it is in place even when the view ends up
        // hidden.
        binding.btnMore.setOnClickListener((v) -> onMoreVerticalClicked(list, v));
        if (list != null && list.getData() != null && list.getData().size() > 0) {
            binding.label.setText(list.getLabel());
            // Vertical lists always use three columns, whatever the list's row value.
            GridLayoutManager suggestionLayoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
            binding.recyclerView.setLayoutManager(suggestionLayoutManager);
            binding.recyclerView.setAdapter((adapter = new AnimeAdapter(fragment, list.getData())));
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    public void showListHorizontal(@NonNull Fragment fragment, TvSeriesGroupDetail list, int row) {
        binding.btnMore.setOnClickListener((v) -> onMoreHorizontalClicked(list, v));
        if (list != null && list.getData() != null && list.getData().size() > 0) {
            binding.label.setText(list.getLabel());
            // A row count of 1 gives a single horizontal line; any other value gives a horizontal
            // grid.
            if (row == 1) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), GridLayoutManager.HORIZONTAL, false);
                binding.recyclerView.setLayoutManager(layoutManager);
            } else {
                // Values below 1 fall back to two rows, so row 0 gives 2 rows while row 3 gives 3
                // rows.
                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), (row <= 1 ? 2 : row), GridLayoutManager.HORIZONTAL, false);
                binding.recyclerView.setLayoutManager(layoutManager);
            }
            // Each call creates a new adapter rather than updating the old one.
            binding.recyclerView.setAdapter((adapter = new AnimeAdapter(fragment, list.getData())));
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

}
