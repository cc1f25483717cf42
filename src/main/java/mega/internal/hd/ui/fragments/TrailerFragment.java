/*
 * Shows the one trailer passed through newInstance. setupUI reads the Trailer argument, starts its
 * video by key from the beginning, and loads the bottom banner using the config's ad places.
 * onDestroyView releases the player and the banner before calling super, while the binding is
 * still usable.
 */
package mega.internal.hd.ui.fragments;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.caci.hd.movies.R;
import com.studio.movies.debug.databinding.FragmentTrailerBinding;

import javax.annotation.Nonnull;

import brameno.library.base.BaseDialogFragment;

import mega.internal.hd.ad.AdPlaceBilling;
import mega.internal.hd.network.model.Config;
import mega.internal.hd.network.model.Trailer;

/**
 * Full-screen dialog playing one trailer in the YouTube player, with a bottom banner.
 */
public class TrailerFragment extends BaseDialogFragment<FragmentTrailerBinding> {

    public static TrailerFragment newInstance(@Nonnull Trailer trailer) {
        TrailerFragment fragment = new TrailerFragment();
        Bundle bundle = new Bundle();
        // This key must match the one setupUI reads back.
        bundle.putSerializable("Trailer", trailer);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read by the base in onCreate, so it is set before super.
        setEnableFullscreen(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_trailer;
    }

    @Override
    protected void logScreenView() {

    }

    @Override
    public void setupUI() {
        Trailer trailer = (Trailer) getArguments().getSerializable("Trailer");
        // The 0f is the start position in seconds, so playback starts from the beginning of the
        // trailer.
        mBinding.youtubePlayerView.loadVideo(trailer.getKey(), 0f);
        AdPlaceBilling.loadBottomAd(getContext(), mBinding.adBannerViewBottom, Config.getAdPlacesInstance());
    }

    @Override
    public void onDestroyView() {
        mBinding.youtubePlayerView.release();
        mBinding.adBannerViewBottom.onDestroy();
        super.onDestroyView();
    }
}
