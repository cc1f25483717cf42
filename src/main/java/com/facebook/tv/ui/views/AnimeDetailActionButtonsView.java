/*
 * Hosts the favorite, share and more buttons of an anime detail page, inflated into this frame
 * from a layout binding. setupUI stores the detail, wires each button to it and paints the
 * favorite state. It must run before any click or refresh, because refreshFavorite reads the
 * detail field, which is null until then. A favorite click asks the fragment to add or delete the
 * favorite, and the fragment's callback shows a success snackbar and repaints the button. Share
 * delegates to the detail, and more opens the extra-actions sheet as a child of the detail
 * fragment.
 */
package com.facebook.tv.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caci.hd.movies.R;
import com.facebook.tv.network.model.TvSeriesDetail;
import com.facebook.tv.ui.fragments.DetailAnimeFragment;
import com.facebook.tv.ui.fragments.MoreActionsAnimeFragment;
import com.studio.movies.debug.databinding.LayoutDetailAnimeActionButtonsBinding;

import javax.annotation.Nonnull;

import brameno.library.widget.MySnackBar;

public class AnimeDetailActionButtonsView extends FrameLayout {

    private LayoutDetailAnimeActionButtonsBinding binding;

    private TvSeriesDetail detail;

    public AnimeDetailActionButtonsView(@NonNull Context context) {
        super(context);
        initBinding();
    }

    public AnimeDetailActionButtonsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBinding();
    }

    public AnimeDetailActionButtonsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBinding();
    }

    private void refreshFavorite() {
        // Icon and label both follow isFavorite. A favorited detail shows the filled heart with
        // the favorited label; otherwise it shows the outline heart with the favorite label.
        binding.favorite.setIcon(detail.isFavorite() ? R.drawable.ic_favorite_white_24dp : R.drawable.ic_favorite_border_white_24dp);
        binding.favorite.setLabel(detail.isFavorite() ? brameno.library.R.string.favorited : brameno.library.R.string.favorite);
    }

    private void initBinding() {
        // Attaching to this frame makes the inflated layout its child. Every constructor calls
        // this, so the binding is set once construction finishes.
        binding = LayoutDetailAnimeActionButtonsBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    private void onFavoriteChanged(TvSeriesDetail detail, TvSeriesDetail newItem) {
        this.detail = detail;
        // The message is chosen from the detail's favorite flag at the moment the callback runs,
        // so it reads added or removed according to that flag.
        MySnackBar.builder(this)
                .setText(detail.isFavorite() ? brameno.library.R.string.added_to_favorite : brameno.library.R.string.removed_from_favorite)
                .success()
                .show();
        refreshFavorite();
    }

    private void onFavoriteClicked(DetailAnimeFragment fragment, TvSeriesDetail detail, View clickedView) {
        fragment.checkAddOrDeleteFavorite(newItem -> onFavoriteChanged(detail, newItem));
    }

    private void onShareClicked(TvSeriesDetail detail, View clickedView) {
        detail.shareAnime(getContext());
    }

    private static void onMoreClicked(TvSeriesDetail detail, DetailAnimeFragment fragment, View clickedView) {
        // The sheet is shown through the detail fragment's child fragment manager under the tag
        // "MoreActions", which ties its lifetime to that fragment.
        MoreActionsAnimeFragment.newInstance(detail).show(fragment.getChildFragmentManager(), "MoreActions");
    }

    public void setupUI(@Nonnull DetailAnimeFragment fragment, @NonNull TvSeriesDetail detail) {
        this.detail = detail;
        // These lambdas capture the fragment and detail passed in. A later setupUI call replaces
        // all three listeners with ones bound to the new detail.
        binding.favorite.setOnClickListener((clickedView) -> onFavoriteClicked(fragment, detail, clickedView));
        binding.share.setOnClickListener((clickedView) -> onShareClicked(detail, clickedView));
        binding.more.setOnClickListener((clickedView) -> onMoreClicked(detail, fragment, clickedView));
        refreshFavorite();
    }

    public interface Callback {
        void updateButton(TvSeriesDetail detail);
    }

}
