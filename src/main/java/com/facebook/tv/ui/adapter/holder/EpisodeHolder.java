/*
 * Binds one episode row: its label, a progress bar taken from watch history, and a click that
 * posts a sticky ClickedEpisodeEventBus on the default event bus.
 */
package com.facebook.tv.ui.adapter.holder;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.facebook.tv.eventbus.ClickedEpisodeEventBus;
import com.facebook.tv.network.model.TvSeriesEpisode;
import com.facebook.tv.network.model.TvSeriesHistory;
import com.studio.movies.debug.databinding.ItemEpisodeBinding;

import java.util.Map;

import brameno.library.base.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

public class EpisodeHolder extends BaseViewHolder<Fragment, ItemEpisodeBinding, TvSeriesEpisode> {

	public EpisodeHolder(Fragment fragment, ItemEpisodeBinding binding) {
		super(fragment, binding);
	}

	private static void postEpisodeClicked(TvSeriesEpisode item, View view) {
		// Posting sticky keeps this as the latest event of its type, so a subscriber that
		// registers later still receives the clicked episode.
		EventBus.getDefault().postSticky(new ClickedEpisodeEventBus(item));
	}

	public void bind(TvSeriesHistory history, TvSeriesEpisode item) {
		super.bind(item);

		mBinding.label.setText(item.getLabel());

		Map<String, String> metadata = history.getMetadata();
		// History metadata maps an episode id to a "progress/max" string; for example "120/1500"
		// gives progress 120 of max 1500.
		if (metadata.get(item.getId()) != null) {
			String[] split = metadata.get(item.getId()).split("/");
			Integer progress = Integer.valueOf(split[0]);
			Integer max = Integer.valueOf(split[1]);
			// Max is set before progress because ProgressBar clamps progress to the current max.
			mBinding.progressBar.setMax(max);
			mBinding.progressBar.setProgress(progress);
			mBinding.progressBar.setVisibility(View.VISIBLE);
		} else {
			// Hiding the bar also clears any progress left on a recycled view from an earlier
			// episode.
			mBinding.progressBar.setVisibility(View.GONE);
		}

		mBinding.card.setOnClickListener(view -> postEpisodeClicked(item, view));
	}
}
