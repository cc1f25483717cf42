/*
 * Binds one Movix into the small list-item layout. The embedded item view renders it at the small
 * height, and tapping the row opens the detail screen.
 */
package mega.internal.hd.ui.adapter.holder;

import android.view.View;

import com.caci.hd.movies.R;
import com.studio.movies.debug.databinding.ItemMovixSmallBinding;

import brameno.library.base.BaseViewHolder;

import mega.internal.hd.base.BaseFragment;
import mega.internal.hd.network.model.Movix;
import mega.internal.hd.ui.activities.ActivityHelper;

public class MovixSmallHolder extends BaseViewHolder<BaseFragment, ItemMovixSmallBinding, Movix> {

    public MovixSmallHolder(BaseFragment fragment, ItemMovixSmallBinding binding) {
        super(fragment, binding);
    }

    private void openDetail(Movix movix, View view) {
        ActivityHelper.openDetail(mContext, movix);
    }

    @Override
    public void bind(Movix movix) {
        super.bind(movix);

        mBinding.itemMovix.bind(
                fragment.getChildFragmentManager(),
                movix,
                R.dimen.movix_height_small);

        // The listener is reset on each bind so a recycled row opens the Movix it currently shows.
        mBinding.getRoot().setOnClickListener(v -> openDetail(movix, v));
    }
}
