/*
 * Shows one backdrop image and turns a tap on it into an event on the default event bus.
 * newInstance stores the image in the argument bundle under "EXTRA_Image", and setupUI reads it
 * back from there, so the fragment must be created through newInstance. The image is loaded at its
 * original size, and the backdrop height dimension is passed to the download helper.
 */
package mega.internal.hd.ui.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.caci.hd.movies.R;
import com.studio.movies.debug.databinding.FragmentBackdropBinding;
import com.uwetrottmann.tmdb2.entities.Image;

import brameno.library.base.BaseFragment;

import mega.internal.hd.eventbus.BackdropClickedEventBus;
import mega.internal.hd.utils.DownloadImageViewUtil;

import org.greenrobot.eventbus.EventBus;

public class BackdropFragment extends BaseFragment<FragmentBackdropBinding> {

    public static BackdropFragment newInstance(@NonNull final Image backdrop) {

        BackdropFragment fragment = new BackdropFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_Image", backdrop);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Posts a BackdropClickedEventBus carrying only the image, for whoever subscribes on the
     * default bus.
     */
    private static void postBackdropClicked(Image backdrop, View view) {
        EventBus.getDefault().post(new BackdropClickedEventBus(backdrop));
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_backdrop;
    }

    @Override
    public void logScreenView() {

    }

    @Override
    public void loadAds() {

    }

    @Override
    public void setupUI() {

        Image backdrop = (Image) getArguments().getSerializable("EXTRA_Image");

        DownloadImageViewUtil.executeImageViewPosterImages(mBinding.backdrop, backdrop.getOriginalImage(), R.dimen.detail_backdrop_height);

        // The listener sits on the root view, so a tap anywhere in the fragment counts as a click
        // on this backdrop.
        mBinding.getRoot().setOnClickListener(view -> postBackdropClicked(backdrop, view));
    }
}
