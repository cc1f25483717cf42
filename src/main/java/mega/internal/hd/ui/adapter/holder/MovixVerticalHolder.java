/*
 * Fills a vertical row for one Movix by setting each view directly, with no embedded item view. It
 * shows a poster, the title, an optional quality badge, and labelled release-year and runtime
 * lines. Tapping the row opens the detail screen.
 */
package mega.internal.hd.ui.adapter.holder;

import android.text.TextUtils;
import android.view.View;

import com.caci.hd.movies.R;
import com.studio.movies.debug.databinding.ItemMovixVerticalBinding;

import brameno.library.base.BaseViewHolder;

import mega.internal.hd.base.BaseFragment;
import mega.internal.hd.network.model.Movix;
import mega.internal.hd.ui.activities.ActivityHelper;

public class MovixVerticalHolder extends BaseViewHolder<BaseFragment, ItemMovixVerticalBinding, Movix> {

    public MovixVerticalHolder(BaseFragment fragment, ItemMovixVerticalBinding binding) {
        super(fragment, binding);
    }

    private void openDetail(Movix movix, View view) {
        ActivityHelper.openDetail(mContext, movix);
    }

    @Override
    public void bind(Movix movix) {
        super.bind(movix);

        movix.executeImageViewPosterImages(
                mBinding.image,
                R.dimen.movix_height_small);

        mBinding.title.setText(movix.getTitleWithYearInHtml());

        // An empty or null quality hides the badge with GONE, so it takes no space. Both branches
        // set visibility, so a recycled row never keeps the previous item's state.
        if (!TextUtils.isEmpty(movix.getQuality())) {
            mBinding.quality.setText(movix.getQuality());
            mBinding.quality.setVisibility(View.VISIBLE);
        } else {
            mBinding.quality.setVisibility(View.GONE);
        }

        // A year of -1 shows as N/A. A year of 2019 yields the released label, then " : ", then
        // 2019; the runtime line below is built the same way.
        String year = movix.getYear() == -1 ? "N/A" : String.valueOf(movix.getYear());
        String release = mContext.getString(R.string.released)
                + " : "
                + year;
        String duration = mContext.getString(R.string.duration)
                + " : "
                + movix.getRuntime();

        mBinding.release.setText(release);
        mBinding.duration.setText(duration);

        mBinding.getRoot().setOnClickListener(v -> openDetail(movix, v));
    }
}
