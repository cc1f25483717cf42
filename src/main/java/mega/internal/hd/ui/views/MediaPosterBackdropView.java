/*
 * Shows a movie's first poster and first backdrop as two cards with image counts, and each card
 * opens a full-image preview when tapped. The view starts hidden; setupUI hides it again and then
 * reveals it if either image list is non-empty, so it stays GONE when the movie has no images. The
 * backdrop card also gets a blurred copy of the movie's poster, but only when that bitmap is
 * already in the Fresco cache.
 */
package mega.internal.hd.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caci.hd.movies.R;
import com.studio.movies.debug.databinding.LayoutMediaPosterBackdropBinding;
import com.uwetrottmann.tmdb2.entities.Image;
import com.uwetrottmann.tmdb2.entities.Movie;

import io.alterac.blurkit.BlurKit;

import java.util.List;

import javax.annotation.Nonnull;

import brameno.library.utils.FrescoUtil;

import mega.internal.hd.base.BaseFragment;
import mega.internal.hd.network.model.Movix;
import mega.internal.hd.ui.activities.PreviewImageActivity;
import mega.internal.hd.utils.DownloadImageViewUtil;

public class MediaPosterBackdropView extends FrameLayout {
    private LayoutMediaPosterBackdropBinding binding;

    public MediaPosterBackdropView(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        //  Inflate Binding
        binding = LayoutMediaPosterBackdropBinding.inflate(LayoutInflater.from(getContext()), this, true);

        //  Check Edit Mode
        if (isInEditMode()) return;

        //  Hide Default
        setVisibility(GONE);
    }

    /**
     * Opens the preview screen with the full poster list tagged POSTER, not just the first image
     * shown on the card.
     */
    private void openPosterPreview(Movix movix, List posters, View view) {
        PreviewImageActivity.start(getContext(), movix, posters, "POSTER");
    }

    /**
     * Mirrors the poster preview, but passes the backdrop list tagged BACKDROP.
     */
    private void openBackdropPreview(Movix movix, List backdrops, View view) {
        PreviewImageActivity.start(getContext(), movix, backdrops, "BACKDROP");
    }

    public void setupUI(@Nonnull BaseFragment fragment, @NonNull Movix movix, @NonNull Movie movie) {
        // Hides the view first, so a repeat call for a movie without images does not leave stale
        // cards showing.
        setVisibility(GONE);
        if (movie == null || movie.images == null) return;

        List posters = movie.images.posters;
        if (posters != null && posters.size() > 0) {
            // Only the first poster is drawn, while the count label shows the full list size; for
            // example, a list of 12 posters shows the first image and a count of 12.
            final Image poster = (Image) posters.get(0);
            DownloadImageViewUtil.executeImageViewPosterImages(binding.mediaPoster, poster.getOriginalImage(), R.dimen.media_height_poster);
            binding.countPoster.setText(getContext().getString(R.string.media_count_posters, posters.size()));
            // Either card being shown makes the parent visible; the backdrop branch may set this
            // again.
            setVisibility(VISIBLE);
            binding.cardMediaPoster.setVisibility(VISIBLE);
            binding.cardMediaPoster.setOnClickListener(view -> openPosterPreview(movix, posters, view));
        } else {
            binding.cardMediaPoster.setVisibility(GONE);
        }

        List backdrops = movie.images.backdrops;
        if (backdrops != null && backdrops.size() > 0) {
            //  Blur the cached poster as the backdrop background
            Bitmap posterImage = FrescoUtil.getBitmapFromCache(movix.getPosterImages());
            // With no cached poster bitmap, the blur layer keeps whatever it had before; nothing
            // is downloaded here.
            if (posterImage != null) {
                // Blurs with a BlurKit radius of 25; a null result also leaves the blur layer
                // untouched.
                Bitmap bitmap = BlurKit.getInstance().blur(posterImage, 25);
                if (bitmap != null) {
                    binding.blurMediaBackdrop.setImageBitmap(bitmap);
                }
            }

            final Image backdrop = (Image) backdrops.get(0);
            DownloadImageViewUtil.executeImageViewPosterImages(binding.mediaBackdrop, backdrop.getOriginalImage(), R.dimen.media_height_poster);
            binding.countBackdrop.setText(getContext().getString(R.string.media_count_backdrops, backdrops.size()));
            setVisibility(VISIBLE);
            binding.cardMediaBackdrop.setVisibility(VISIBLE);
            binding.cardMediaBackdrop.setOnClickListener(view -> openBackdropPreview(movix, backdrops, view));
        } else {
            binding.cardMediaBackdrop.setVisibility(GONE);
        }
    }

    public MediaPosterBackdropView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MediaPosterBackdropView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
