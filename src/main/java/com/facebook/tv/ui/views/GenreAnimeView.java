/*
 * Shows a labelled group of genre chips, each reporting its genre text to a callback when tapped.
 * After construction the view is hidden, except in the layout editor. updateUI clears the chips
 * and hides the view again for a null or empty group. Otherwise it adds one outline chip per item
 * and makes the view visible.
 */
package com.facebook.tv.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.tv.network.model.TvSeriesGroupGenre;
import com.google.android.material.chip.Chip;
import com.studio.movies.debug.databinding.LayoutGenreGroupBinding;

import brameno.library.databinding.ChipActionOutlineBinding;

import mega.internal.hd.dao.realm.tabledef.TableMovix;

public class GenreAnimeView extends FrameLayout implements TableMovix {

    private LayoutGenreGroupBinding binding;

    public GenreAnimeView(@NonNull Context context) {
        super(context);
        initBinding();
    }

    public GenreAnimeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBinding();
    }

    public GenreAnimeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBinding();
    }

    private void initBinding() {
        binding = LayoutGenreGroupBinding.inflate(LayoutInflater.from(getContext()), this, true);
        if (!isInEditMode()) {
            setVisibility(View.GONE);
        }
    }

    /**
     * A null callback is skipped; otherwise the callback receives the genre text as its tag.
     */
    private static void notifyItemClicked(Callback callback, String item, View clickedView) {
        if (callback != null) {
            callback.onItemClicked(item);
        }
    }

    public LayoutGenreGroupBinding getBinding() {
        return binding;
    }

    public void onDestroy() {

    }

    public void updateUI(TvSeriesGroupGenre groupGenre, long draw, @NonNull Callback callback) {
        // Old chips are removed before the empty check, so an empty update leaves no chips behind.
        binding.genreChipGroup.removeAllViews();
        if (groupGenre == null || groupGenre.getData() == null || groupGenre.getData().size() <= 0) {
            setVisibility(View.GONE);
            return;
        }
        for (String item : groupGenre.getData()) {
            Chip chip = (Chip) ChipActionOutlineBinding.inflate(LayoutInflater.from(getContext())).getRoot();
            chip.setText(item);
            chip.setOnClickListener((v) -> notifyItemClicked(callback, item, v));
            // The label is set inside the loop, once per item, but always to the same group label.
            // It is never set for an empty group.
            binding.label.setText(groupGenre.getLabel());
            binding.genreChipGroup.addView(chip);
        }

        setVisibility(View.VISIBLE);
    }

    public interface Callback {
        void onItemClicked(Object tag);
    }

}
