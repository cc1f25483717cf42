/*
 * Shows a Trailer thumbnail and opens the trailer in a TrailerFragment dialog. A tap on the row
 * and a tap on the play button both go through showTrailer.
 */
package mega.internal.hd.ui.adapter.holder;

import android.view.View;

import com.caci.hd.movies.R;
import com.studio.movies.debug.databinding.ItemTrailerBinding;

import brameno.library.base.BaseViewHolder;

import mega.internal.hd.base.BaseFragment;
import mega.internal.hd.network.model.Trailer;
import mega.internal.hd.ui.fragments.TrailerFragment;
import mega.internal.hd.utils.DownloadImageViewUtil;

public class TrailerHolder extends BaseViewHolder<BaseFragment, ItemTrailerBinding, Trailer> {

    public TrailerHolder(BaseFragment fragment, ItemTrailerBinding binding) {
        super(fragment, binding);
    }

    private void onImageClicked(View v) {
        showTrailer();
    }

    private void showTrailer() {
        // Reads the inherited item field rather than a parameter. The dialog is shown on the
        // fragment's own manager, not its child manager, and tagged with the class's simple name.
        TrailerFragment.newInstance(item).show(fragment.getFragmentManager(), TrailerFragment.class.getSimpleName());
    }

    private void onPlayClicked(View v) {
        showTrailer();
    }

    @Override
    public void bind(Trailer item) {
        super.bind(item);

        // Sized by the small width dimension, where the Movix holders pass a height.
        DownloadImageViewUtil.executeImageViewPosterImages(
                mBinding.image,
                item.getImage(),
                R.dimen.movix_width_small);

        mBinding.getRoot().setOnClickListener(this::onImageClicked);
        mBinding.play.setOnClickListener(this::onPlayClicked);
    }
}
