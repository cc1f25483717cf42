/*
 * Binds one Movix into the large list-item layout. The embedded item view renders it at the big
 * height, and tapping the row opens that Movix's detail screen through ActivityHelper.
 */
package mega.internal.hd.ui.adapter.holder;

import android.view.View;

import com.caci.hd.movies.R;
import com.studio.movies.debug.databinding.ItemMovixBigBinding;

import brameno.library.base.BaseViewHolder;

import mega.internal.hd.base.BaseFragment;
import mega.internal.hd.network.model.Movix;
import mega.internal.hd.ui.activities.ActivityHelper;

public class MovixBigHolder extends BaseViewHolder<BaseFragment, ItemMovixBigBinding, Movix> {

    public MovixBigHolder(BaseFragment fragment, ItemMovixBigBinding binding) {
        super(fragment, binding);
    }

    private void openDetail(Movix movix, View view) {
        ActivityHelper.openDetail(mContext, movix);
    }

    @Override
    public void bind(Movix movix) {
        super.bind(movix);
        // The embedded view gets the child fragment manager along with the height resource. The
        // small variant differs only in the dimension it passes.
        mBinding.itemMovix.bind(
                fragment.getChildFragmentManager(),
                movix,
                R.dimen.movix_height_big);

        // The listener is replaced on every bind, so a recycled row opens the Movix it now shows
        // rather than the one it first held.
        mBinding.getRoot().setOnClickListener(v -> openDetail(movix, v));
    }
}
