/*
 * Builds a dashboard with three tile categories (a library group, a settings group and a support
 * group) and rebuilds it whenever a refresh event arrives on the default event bus. The fragment
 * registers with the bus in onCreate and unregisters in onDestroy, so refresh events reach it only
 * between those two calls. Which support tiles appear depends on the shared Config instance and on
 * the BillingUser ad state at the moment the categories are built. Tile clicks are only logged
 * here.
 */
package com.facebook.tv.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.tv.ui.tiles.MyFavoriteAnimeTile;
import com.facebook.tv.ui.tiles.NotificationAnimeTile;
import com.facebook.tv.ui.tiles.RecentWatchAnimeTile;
import com.hzn.lib.R;

import java.util.List;

import brameno.library.model.Billing;
import brameno.library.tiles.view.Category;
import brameno.library.tiles.view.DashboardFragment;
import brameno.library.tiles.view.QuickTile;
import brameno.library.tiles.view.TileListener;
import brameno.library.utils.Log;

import mega.internal.hd.dao.BillingUser;
import mega.internal.hd.eventbus.RefreshFragmentEventBus;
import mega.internal.hd.network.model.Config;
import mega.internal.hd.ui.tiles.AppVersionTile;
import mega.internal.hd.ui.tiles.DisabledAdTile;
import mega.internal.hd.ui.tiles.DonationTile;
import mega.internal.hd.ui.tiles.FeedbackTile;
import mega.internal.hd.ui.tiles.FollowFacebookPageTile;
import mega.internal.hd.ui.tiles.FollowYouTubeChannelTile;
import mega.internal.hd.ui.tiles.InviteFriendTile;
import mega.internal.hd.ui.tiles.NewAppTile;
import mega.internal.hd.ui.tiles.RateAppTile;
import mega.internal.hd.ui.tiles.SettingTile;
import mega.internal.hd.ui.tiles.TermTile;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SupportAnimeFragment extends DashboardFragment implements TileListener {

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here pairs with the unregister in onDestroy; without it the refresh
		// subscriber below never receives events.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onCreateDashCategories(List<Category> categories) {
		// The base class gets the list first, and the three categories built here are appended
		// after whatever it adds.
		super.onCreateDashCategories(categories);

		// The whole tile set is decided from this single Config snapshot, so config changes show
		// up only when the categories are built again.
		Config config = Config.getInstance();

		Category libraryCategory = new Category();
		libraryCategory.titleRes = R.string.app_name;
		libraryCategory.addTile(new NotificationAnimeTile(getContext(), this));
		libraryCategory.addTile(new MyFavoriteAnimeTile(getContext(), this));
		libraryCategory.addTile(new RecentWatchAnimeTile(getContext(), this));

		Category categorySetting = new Category();
		categorySetting.titleRes = brameno.library.R.string.settings;
		categorySetting.addTile(new SettingTile(getContext(), this));

		Category categorySupport = new Category();
		categorySupport.titleRes = brameno.library.R.string.support;
		// A null or empty donations list skips the donation tile entirely.
		if (config.getDonations() != null && config.getDonations().size() > 0) {
			// This tile and the feedback tile take the fragment itself rather than a Context.
			categorySupport.addTile(new DonationTile(this, this));
		}

		// The remove-ads tile is offered only to a user who has not already disabled ads and only
		// when billing has a non-empty API key and at least one product.
		if (!BillingUser.getInstance().isDisabledAd()) {
			Billing billingConfig = config.getBilling();
			if (billingConfig != null && !TextUtils.isEmpty(billingConfig.getApiKey())
					&& billingConfig.getProducts() != null && billingConfig.getProducts().size() > 0) {
				categorySupport.addTile(new DisabledAdTile(this, this));
			}
		}
		categorySupport.addTile(new NewAppTile(getContext(), this));
		categorySupport.addTile(new RateAppTile(getContext(), this));
		categorySupport.addTile(new InviteFriendTile(getContext(), this));
		if (config.getApp().getFacebookPage() != null) {
			categorySupport.addTile(new FollowFacebookPageTile(getContext(), this));
		}
		if (StringUtils.isNotEmpty(config.getApp().getYoutubeChannel())) {
			categorySupport.addTile(new FollowYouTubeChannelTile(getContext(), this));
		}
		if (config.getApp().getFeedbackContact() != null) {
			categorySupport.addTile(new FeedbackTile(this, this));
		}
		categorySupport.addTile(new TermTile(getContext(), this));
		categorySupport.addTile(new AppVersionTile(getContext(), this));
		// Categories are appended only after all their tiles are added, in library, settings,
		// support order.
		categories.add(libraryCategory);
		categories.add(categorySetting);
		categories.add(categorySupport);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("onDestroy");
		// Unregistering after super.onDestroy stops the bus from holding and calling a destroyed
		// fragment.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onTileClick(@NonNull QuickTile tile) {
		Log.d("OnTileClick:" + tile);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRefreshFragmentEventBus(RefreshFragmentEventBus o) {
		Log.i("LOG >> EvenBus : " + o);
		// The MAIN thread mode makes this rebuild run on the UI thread even when the event is
		// posted from another thread.
		buildUI();
	}
}
