/*
 * Presents a dialog for one movie that offers play, cast and download actions for a ContentPlayer,
 * with an optional banner ad. The constructor binds the close button and title and starts the ad
 * load. Each show call then decides whether the ad is visible, rebinds the action listeners to the
 * given ContentPlayer and displays the dialog, so one instance can serve several movies. Play
 * prefers native file players, then web players, and opens a picker when there are several web
 * players. Download sorts the list by descending resolution, lists only the downloadable entries
 * in a popup and posts the chosen one as a sticky EventBus event.
 */
package mega.internal.hd.ui.dialog;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import com.caci.hd.movies.R;
import com.facebook.ads.banner.DropPlayUtil;
import com.facebook.ads.model.ContentPlayer;
import com.facebook.ads.model.FilePlayer;
import com.facebook.ads.model.WebPlayer;
import com.studio.movies.debug.databinding.DialogSelectPlayerBinding;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

import brameno.library.ad.util.AdPlaceUtil;
import brameno.library.ad.view.AdBannerView;
import brameno.library.base.dialog.BaseMaterialDialogBindView;
import brameno.library.utils.Log;
import brameno.library.utils.ViewUtils;

import mega.internal.hd.base.BasePlayerFragment;
import mega.internal.hd.eventbus.ClickedDownloadEventBus;
import mega.internal.hd.network.model.Config;
import mega.internal.hd.network.model.Movix;
import mega.internal.hd.ui.activities.ActivityHelper;

import org.greenrobot.eventbus.EventBus;

public class DialogSelectPlayer extends BaseMaterialDialogBindView<DialogSelectPlayerBinding> {

    /**
     * Supplies the dialog's context and hosts web playback.
     */
    private BasePlayerFragment playerFragment;
    /**
     * The movie the play actions refer to; show(ContentPlayer, Movix) replaces it.
     */
    private Movix movix;
    private AdBannerView adBannerView;
    /**
     * Stays false until the first show; after that, later shows reload the banner rather than
     * reusing the ad loaded in initUI.
     */
    private boolean adShown = false;

    public DialogSelectPlayer(@Nonnull BasePlayerFragment playerFragment,
                              @Nonnull Movix movix,
                              @Nonnull AdBannerView adBannerView) {
        super(playerFragment.getContext());
        this.playerFragment = playerFragment;
        this.movix = movix;
        this.adBannerView = adBannerView;
        initUI();
    }

    /**
     * The ad area is shown only when ActivityHelper reports that no forced click is needed for the
     * banner.
     */
    private boolean shouldShowAd() {
        boolean needToShowAd = !ActivityHelper.isNeedToForceClick(adBannerView);
        Log.i("isNeedToShowAd : " + needToShowAd);
        return needToShowAd;
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    // Sắp xếp theo độ phân giải giảm dần
    private static int compareByResolution(FilePlayer player1, FilePlayer player2) {
        return ActivityHelper.compareByResolutionDesc(player1, player2);
    }

    /**
     * The item's order was set to the entry's index in the sorted list, so it maps straight back
     * to that FilePlayer. Because the event is sticky, a subscriber that registers later still
     * receives it. Returning false reports the click as not consumed.
     */
    private static boolean onDownloadItemClicked(List<FilePlayer> downloads, MenuItem item) {
        int id = item.getOrder();
        FilePlayer filePlayer = downloads.get(id);
        EventBus.getDefault().postSticky(new ClickedDownloadEventBus(filePlayer));
        return false;
    }

    /**
     * Used as the picker's callback: closes this dialog first, then starts web playback of the
     * current movie.
     */
    private void watchWithWebPlayer(WebPlayer webPlayer) {
        Log.i(webPlayer);
        dismiss();
        ActivityHelper.watchWithWebView(playerFragment, movix, webPlayer, adBannerView);
    }

    /**
     * Native file players win whenever their list is non-empty. Web players are tried only
     * otherwise, and only if checkRightBeforePlayMovies allows it. With neither list filled, this
     * method does nothing.
     */
    private void onPlayClicked(ContentPlayer contentPlayer, View v) {
        List<FilePlayer> players = contentPlayer.getPlayers();
        List<WebPlayer> webPlayers = contentPlayer.getWebPlayers();

        if (players != null && players.size() > 0) {
            ActivityHelper.checkNativePlayer(contentPlayer, movix);
        } else if (webPlayers != null && webPlayers.size() > 0) {
            if (ActivityHelper.checkRightBeforePlayMovies(playerFragment, adBannerView)) {
                Log.i("Size WebView player : " + webPlayers.size());
                // A single web player plays directly; two or more open DialogWebViewSelectPlayer,
                // whose choice comes back through watchWithWebPlayer.
                if (webPlayers.size() == 1) {
                    ActivityHelper.watchWithWebView(playerFragment, movix, webPlayers.get(0), adBannerView);
                } else {
                    Log.i("show dialog select webview");
                    new DialogWebViewSelectPlayer(playerFragment.getBaseActivity(), webPlayers, movix, webPlayer -> watchWithWebPlayer(webPlayer)).show();
                }
            }
        }
    }

    private void onCastClicked(View v) {
        ActivityHelper.showSnackBarComingSoon(mBinding.getRoot(), "cast");
    }

    /**
     * A null or empty download list shows the coming-soon snackbar instead of a menu.
     */
    private void onDownloadClicked(ContentPlayer contentPlayer, View v) {
        if (contentPlayer.getDownloads() == null || contentPlayer.getDownloads().size() == 0) {
            ActivityHelper.showSnackBarComingSoon(mBinding.getRoot(), "download");
        } else {
            showDownloadMenu(contentPlayer.getDownloads());
        }
    }

    private void showDownloadMenu(List<FilePlayer> downloads) {
        // Sorts the ContentPlayer's own list in place, so the ids below and the lookup in
        // onDownloadItemClicked both use this sorted order.
        Collections.sort(downloads, (o1, o2) -> compareByResolution(o1, o2));
        ContextThemeWrapper ctw = new ContextThemeWrapper(context, R.style.PopupMenu);

        PopupMenu popup = new PopupMenu(ctw, mBinding.download, Gravity.TOP | Gravity.END);
        for (FilePlayer filePlayer : downloads) {
            // Entries skipped as not downloadable leave gaps in the ids, but each added item still
            // carries its real list position as both id and order.
            int id = downloads.indexOf(filePlayer);
            if (filePlayer.isDownloadable()) {
                String labelSize = filePlayer.getLabelSize();
                int color = ContextCompat.getColor(context, R.color.textViewHeaderColor);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append(labelSize);
                if (DropPlayUtil.isAlreadyDownloaded(filePlayer)) {
                    ssb.append(ViewUtils.getFilterWithIcon(context, brameno.library.R.drawable.ic_done_black_24dp, R.color.textViewHeaderColor));
                }
                // The span runs from 0 to the full length, so it also colors the done icon
                // appended for files already downloaded.
                ssb.setSpan(foregroundColorSpan, 0, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                popup.getMenu().add(Menu.NONE, id, id, ssb);
            }
        }
        popup.setOnMenuItemClickListener(item -> onDownloadItemClicked(downloads, item));
        // If no entry was downloadable the menu is empty, so the same coming-soon snackbar
        // replaces an empty popup.
        if (popup.getMenu().size() == 0) {
            ActivityHelper.showSnackBarComingSoon(mBinding.getRoot(), "download");
        } else {
            popup.show();
        }
    }

    /**
     * Called on every show, so play and download always act on the latest ContentPlayer.
     */
    private void setClickListeners(@Nonnull ContentPlayer contentPlayer) {
        mBinding.play.setOnClickListener(v -> onPlayClicked(contentPlayer, v));
        mBinding.cast.setOnClickListener(this::onCastClicked);
        mBinding.download.setOnClickListener(v -> onDownloadClicked(contentPlayer, v));
    }

    @Override
    protected void initBuilder() {
        // Touching outside the dialog does not close it.
        builder.canceledOnTouchOutside(false);
    }

    @Override
    public void initUI() {
        // Runs once from the constructor, so the title starts from the constructor's movie and the
        // banner begins loading with the configured ad places.
        mBinding.close.setOnClickListener(this::onCloseClicked);

        mBinding.title.setText(movix.getTitleWithYearInHtml());
        AdPlaceUtil.loadAdInDialog(context, mBinding.adBannerView, Config.getAdPlacesInstance());
    }

    /**
     * Passes destruction on to the dialog's banner view.
     */
    public void onDestroy() {
        mBinding.adBannerView.onDestroy();
    }

    /**
     * Replaces the movie used by later play actions, and its title, before showing.
     */
    public void show(@Nonnull ContentPlayer contentPlayer, Movix movix) {
        this.movix = movix;
        mBinding.title.setText(movix.getTitleWithYearInHtml());
        show(contentPlayer);
    }

    @Deprecated
    public void show(@Nonnull ContentPlayer contentPlayer) {
        // On the first show the banner loaded in initUI is used as is. Later shows reload it, but
        // only when the ad is to be displayed.
        boolean needToShowAd = shouldShowAd();
        if (adShown && needToShowAd) {
            mBinding.adBannerView.reload();
        }
        mBinding.layoutAdView.setVisibility(needToShowAd ? View.VISIBLE : View.GONE);
        setClickListeners(contentPlayer);
        adShown = true;
        super.show();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_select_player;
    }
}
