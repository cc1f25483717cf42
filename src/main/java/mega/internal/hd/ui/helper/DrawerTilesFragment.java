/*
 * Builds the tile list for one side of the home drawer, chosen by the boolean argument set in
 * newInstance. onCreateDashCategories reads the shared Config. It then adds either two movie-list
 * categories or a settings category and a support category. Some tiles are added only when the
 * config holds the data they need. The fragment stays registered on the default EventBus from
 * onCreate to onDestroy, and each RefreshFragmentEventBus reruns buildUI so the tiles are rebuilt
 * against the current config and billing state.
 */
package mega.internal.hd.ui.helper;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caci.hd.movies.R;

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
import mega.internal.hd.ui.tiles.MyFavoriteTile;
import mega.internal.hd.ui.tiles.MyFavoriteV5Tile;
import mega.internal.hd.ui.tiles.NewAppTile;
import mega.internal.hd.ui.tiles.NotificationTile;
import mega.internal.hd.ui.tiles.RateAppTile;
import mega.internal.hd.ui.tiles.RecentWatchTile;
import mega.internal.hd.ui.tiles.RecentWatchV5Tile;
import mega.internal.hd.ui.tiles.RequestMoviesTile;
import mega.internal.hd.ui.tiles.SettingTile;
import mega.internal.hd.ui.tiles.TermTile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The tiles of a home drawer: the left one holds the user's movie lists, the right one the
 * settings and support tiles. Rebuilt on RefreshFragmentEventBus (config or billing changed).
 */
public class DrawerTilesFragment extends DashboardFragment implements TileListener {
    /**
     * Argument key for the drawer side. False, or an absent value, selects the left drawer.
     */
    private static final String ARG_RIGHT = "right";

    static DrawerTilesFragment newInstance(boolean right) {
        DrawerTilesFragment fragment = new DrawerTilesFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_RIGHT, right);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate rather than onStart lets refresh events arrive while the
        // fragment is stopped, until onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreateDashCategories(List<Category> categories) {
        super.onCreateDashCategories(categories);
        Config config = Config.getInstance();
        // Without a loaded config only the base categories are shown, and a later refresh event
        // rebuilds the list.
        if (config == null) return;
        // The left drawer returns early after its two categories, and the right drawer falls
        // through to the settings and support ones.
        if (!requireArguments().getBoolean(ARG_RIGHT)) {
            Category library = new Category();
            library.titleRes = R.string.app_name;
            library.addTile(new NotificationTile(getContext(), this));
            library.addTile(new MyFavoriteV5Tile(getContext(), this));
            library.addTile(new RecentWatchV5Tile(getContext(), this));
            // The request tile is added only when the config carries request settings.
            if (config.getRequestMovie() != null) library.addTile(new RequestMoviesTile(getContext(), this));
            // This second category holds the non-V5 favourite and recent tiles and is added after
            // the library category.
            Category local = new Category();
            local.titleRes = R.string.support_jobs_on_this_device;
            local.addTile(new MyFavoriteTile(getContext(), this));
            local.addTile(new RecentWatchTile(getContext(), this));
            categories.add(library);
            categories.add(local);
            return;
        }
        Category setting = new Category();
        setting.titleRes = brameno.library.R.string.settings;
        setting.addTile(new SettingTile(getContext(), this));

        Category support = new Category();
        support.titleRes = brameno.library.R.string.support;
        // The donation tile needs a non-empty list; a null list and an empty list both skip it.
        if (config.getDonations() != null && !config.getDonations().isEmpty()) {
            support.addTile(new DonationTile(this, this));
        }
        Billing billing = config.getBilling();
        // The remove-ads offer appears only while ads are still on for the user and billing is
        // fully set: a non-empty API key and at least one product. A user who has already disabled
        // ads never sees it, whatever the config says.
        if (!BillingUser.getInstance().isDisabledAd() && billing != null && !TextUtils.isEmpty(billing.getApiKey())
                && billing.getProducts() != null && !billing.getProducts().isEmpty()) {
            support.addTile(new DisabledAdTile(this, this));
        }
        support.addTile(new NewAppTile(getContext(), this));
        support.addTile(new RateAppTile(getContext(), this));
        support.addTile(new InviteFriendTile(getContext(), this));
        // Each optional link tile is added only when its field is set. The channel needs non-empty
        // text; the other two only need to be non-null.
        if (config.getApp().getFacebookPage() != null) support.addTile(new FollowFacebookPageTile(getContext(), this));
        if (!TextUtils.isEmpty(config.getApp().getYoutubeChannel())) support.addTile(new FollowYouTubeChannelTile(getContext(), this));
        if (config.getApp().getFeedbackContact() != null) support.addTile(new FeedbackTile(this, this));
        support.addTile(new TermTile(getContext(), this));
        support.addTile(new AppVersionTile(getContext(), this));
        categories.add(setting);
        categories.add(support);
    }

    @Override
    public void onTileClick(@NonNull QuickTile tile) {
        Log.d("OnTileClick:" + tile);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFragmentEventBus(RefreshFragmentEventBus event) {
        // Rebuilding all categories makes the tiles shown follow any change in the config or the
        // user's ad status.
        buildUI();
    }
}
