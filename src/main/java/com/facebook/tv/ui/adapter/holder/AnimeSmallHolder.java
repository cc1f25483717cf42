/*
 * Binds a small series card to a TvSeriesDetail and opens the detail screen for that series when
 * the card is tapped.
 */
package com.facebook.tv.ui.adapter.holder;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.facebook.tv.network.model.TvSeriesDetail;
import com.facebook.tv.ui.activities.DetailAnimeActivity;
import com.studio.movies.debug.databinding.ItemAnimeSmallBinding;

import brameno.library.base.BaseViewHolder;

public class AnimeSmallHolder extends BaseViewHolder<Fragment, ItemAnimeSmallBinding, TvSeriesDetail> {

	public AnimeSmallHolder(Fragment fragment, ItemAnimeSmallBinding binding) {
		super(fragment, binding);
	}

	private void openDetailActivity(TvSeriesDetail item, View view) {
		DetailAnimeActivity.start(mContext, item);
	}

	@Override
	public void bind(TvSeriesDetail item) {
		// The child fragment manager ties the inner view to this holder's fragment.
		mBinding.item.bind(fragment.getChildFragmentManager(), item);

		mBinding.getRoot().setOnClickListener(null);
		// The lambda captures the item from this bind call, so a recycled holder opens the series
		// it currently shows.
		mBinding.getRoot().setOnClickListener(view -> openDetailActivity(item, view));
	}
}
