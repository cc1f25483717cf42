/*
 * Wires the detail screen's watch, favorite, share and more buttons to a DetailV5Fragment and a
 * Movix. setupUI installs the click handlers and draws the favorite button from the movie's
 * current flag. A favorite tap is delegated to the fragment, which calls back onFavoriteChanged.
 * Only then does the view show the snackbar and redraw the button, using the Movix handed to that
 * callback.
 */
package mega.internal.hd.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caci.hd.movies.R;
import com.studio.movies.debug.databinding.LayoutDetailActionButtonsBinding;

import javax.annotation.Nonnull;

import brameno.library.ad.view.AdBannerView;
import brameno.library.utils.Log;
import brameno.library.widget.MySnackBar;

import mega.internal.hd.network.model.Movix;
import mega.internal.hd.ui.fragments.DetailV5Fragment;
import mega.internal.hd.ui.fragments.MoreActionsFragment;

public class MovixDetailActionButtonsV5View extends FrameLayout {
    private LayoutDetailActionButtonsBinding binding;

    public MovixDetailActionButtonsV5View(@NonNull Context context) {
        super(context);
        initView();
    }

    /**
     * Shows a filled heart and the "favorited" label when the flag is set, and an outline with
     * "favorite" otherwise. The flag is read on each call, so callers must update the Movix first.
     */
    private void updateFavoriteButton(Movix movix) {
        Log.i("isFavorite : " + movix.isFavorite());
        //  Update Icon And Label
        binding.favorite.setIcon(movix.isFavorite() ? R.drawable.ic_favorite_white_24dp : R.drawable.ic_favorite_border_white_24dp);
        binding.favorite.setLabel(movix.isFavorite() ? brameno.library.R.string.favorited : brameno.library.R.string.favorite);
    }

    private void initView() {
        //  Inflate Binding
        binding = LayoutDetailActionButtonsBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    private static void playMovie(DetailV5Fragment fragment, Movix movix, View view) {
        fragment.play(movix);
    }

    private void onFavoriteChanged(Movix movix) {
        // The message follows the new state: "added" when the movie is now a favorite, "removed"
        // otherwise.
        final int messageResId = movix.isFavorite() ? brameno.library.R.string.added_to_favorite : brameno.library.R.string.removed_from_favorite;
        MySnackBar.builder(this).setText(messageResId).success().show();
        updateFavoriteButton(movix);
    }

    private void onFavoriteClicked(DetailV5Fragment fragment, View view) {
        // This view does not change the favorite itself; it redraws only when the fragment invokes
        // the callback.
        fragment.checkAddOrDeleteFavorite(this::onFavoriteChanged);
    }

    private void onShareClicked(Movix movix, View view) {
        Log.i("Click share movix");
        movix.shareMovix(getContext());
    }

    private static void onMoreClicked(Movix movix, DetailV5Fragment fragment, View view) {
        // Shows the more-actions sheet for this movie id in the fragment's child fragment manager,
        // using the class's simple name as the tag.
        MoreActionsFragment.newInstance(movix.getId()).show(fragment.getChildFragmentManager(), MoreActionsFragment.class.getSimpleName());
    }

    /**
     * Can be called again with another Movix; each call replaces all four click listeners.
     */
    public void setupUI(@Nonnull DetailV5Fragment fragment, @NonNull Movix movix, @Nonnull AdBannerView adBannerView) {
        binding.watch.setOnClickListener(v -> playMovie(fragment, movix, v));
        binding.favorite.setOnClickListener(v -> onFavoriteClicked(fragment, v));
        binding.share.setOnClickListener(v -> onShareClicked(movix, v));
        binding.more.setOnClickListener(v -> onMoreClicked(movix, fragment, v));

        //  Update Data
        updateFavoriteButton(movix);
    }

    public interface Callback {
        /**
         * Update Button Favorite State
         */
        void updateButton(Movix movix);
    }

    public MovixDetailActionButtonsV5View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MovixDetailActionButtonsV5View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
