/*
 * Static helpers that open the app's screens and dialogs, mostly logging an Answers custom event
 * after each launch. Several read shared configuration from Config.getInstance() or
 * Config.getAdPlacesInstance(). The two watch methods pass through checkRightBeforePlayMovies
 * first, which can block playback when offline or when a forced ad-click dialog is due.
 * checkNativePlayer turns player and subtitle lists into a VideoItem, choosing a data source
 * factory per stream, and posts it as a sticky EventBus event. The billing helpers also post
 * sticky events instead of starting a screen, so a subscriber must handle them.
 */
package mega.internal.hd.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.caci.hd.movies.R;
import com.fabric.legacy.MyCrashlytics;
import com.fabric.legacy.answers.Answers;
import com.fabric.legacy.answers.CustomEvent;
import com.fabric.legacy.answers.ShareEvent;
import com.facebook.ads.banner.DropPlayUtil;
import com.facebook.ads.config.DropboxDataSourceFactoryUtils;
import com.facebook.ads.config.FileDataSourceFactoryUtils;
import com.facebook.ads.config.HttpDataSourceFactoryUtils;
import com.facebook.ads.model.ContentPlayer;
import com.facebook.ads.model.FilePlayer;
import com.facebook.ads.model.Subtitle;
import com.facebook.ads.model.WebPlayer;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.snackbar.Snackbar;

import de.mateware.snacky.Snacky;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

import brameno.exoplayerview.activity.ExoVideoViewActivity;
import brameno.exoplayerview.model.SimpleSubtitle;
import brameno.exoplayerview.model.SimpleVideoStream;
import brameno.exoplayerview.model.VideoItem;
import brameno.library.ad.model.AdConfigure;
import brameno.library.ad.view.AdBannerView;
import brameno.library.base.MyApplication;
import brameno.library.dialog.DialogClickAdV2;
import brameno.library.firebase.FirebaseAnalyticsUtil;
import brameno.library.model.Billing;
import brameno.library.model.BillingProduct;
import brameno.library.model.SettingApp;
import brameno.library.network.base.BaseNetwork;
import brameno.library.network.model.ScriptWebView;
import brameno.library.ui.activities.PlayerWebViewActivity;
import brameno.library.ui.fragments.DonationFragment;
import brameno.library.ui.fragments.WebViewDialogFragment;
import brameno.library.utils.ApplicationUtil;
import brameno.library.utils.InternetUtil;
import brameno.library.utils.Log;

import mega.internal.hd.base.BasePlayerActivity;
import mega.internal.hd.base.BasePlayerFragment;
import mega.internal.hd.dao.model.QueryMovix;
import mega.internal.hd.eventbus.ClickedOnBillingDisabledAdEventBus;
import mega.internal.hd.eventbus.ClickedOnBillingExportEventBus;
import mega.internal.hd.eventbus.NativePlayerEventBus;
import mega.internal.hd.network.model.App;
import mega.internal.hd.network.model.Config;
import mega.internal.hd.network.model.MovieFilter;
import mega.internal.hd.network.model.MovieGroupDetail;
import mega.internal.hd.network.model.Movix;
import mega.internal.hd.network.model.MovixUrlConfig;
import mega.internal.hd.ui.fragments.DetailFragment;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class ActivityHelper {

    /**
     * Orders players by the number in their resolution label ("1080p" above "720p"), highest first.
     */
    public static int compareByResolutionDesc(FilePlayer o1, FilePlayer o2) {
        // The arguments are swapped so o2 is measured first, which gives descending order. With o1
        // = "1080p" and o2 = "720p", Integer.compare(720, 1080) is negative, so o1 sorts first.
        // Integer.compare is used instead of subtraction, so it cannot overflow.
        return Integer.compare(resolution(o2), resolution(o1));
    }

    private static int resolution(FilePlayer player) {
        // Every non-digit character is removed, so "1080p" becomes "1080" and a label such as "HD"
        // becomes an empty string.
        String digits = player.getLabelResolution().replaceAll("\\D", "");
        // A label with no digits scores 0, so it sorts after every label that has a number.
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    public static void moreMovies(@NonNull Context context, @NonNull QueryMovix query) {
        // The screen is started before logging, so the analytics call has no effect on navigation.
        MoreActivity.startWithQuery(context, query);
        // TextUtils.isEmpty treats null and "" the same, so both are reported as "Unknown".
        String genre = TextUtils.isEmpty(query.getBasePredicate()) ? "Unknown" : query.getBasePredicate();
        CustomEvent customEvent = new CustomEvent("More Movies").putCustomAttribute("Genre", genre).putCustomAttribute("Screen", context.getClass().getSimpleName());
        Answers.getInstance().logCustom(customEvent);
    }

    public static void moreMovies(@NonNull Context context, @NonNull MovieGroupDetail movieGroupDetail) {
        // This overload opens MoreV5Activity instead of MoreActivity and logs no genre attribute.
        MoreV5Activity.startWithDetail(context, movieGroupDetail);
        CustomEvent customEvent = new CustomEvent("More Movies").putCustomAttribute("Screen", context.getClass().getSimpleName());
        Answers.getInstance().logCustom(customEvent);
    }

    public static void openDonation(@NonNull Fragment fragment) {
        // The dialog is shown on the fragment's child fragment manager, so it is tied to that
        // fragment's lifecycle. Its tag is the class's simple name.
        DonationFragment.newInstance(Config.getInstance().getDonations()).show(fragment.getChildFragmentManager(), DonationFragment.class.getSimpleName());
        CustomEvent customEvent = new CustomEvent("DonationFragment");
        Answers.getInstance().logCustom(customEvent);
    }

    public static void openBillingDisabledAd() {
        Billing billing = Config.getInstance().getBilling();
        // Returns silently, with no event and no log, when billing is missing, has no API key, or
        // has no products.
        if (billing == null || TextUtils.isEmpty(billing.getApiKey()) || billing.getProducts() == null || billing.getProducts().size() <= 0) {
            return;
        }
        // Only the product stored under "disabledAd" is used. If it is absent, nothing is posted
        // or logged.
        BillingProduct billingProduct = billing.getProducts().get("disabledAd");
        if (billingProduct != null) {
            EventBus eventBus = EventBus.getDefault();
            ClickedOnBillingDisabledAdEventBus clickedOnBillingProduct = new ClickedOnBillingDisabledAdEventBus(billingProduct);
            // A sticky post keeps the event in EventBus, so a subscriber that registers after this
            // call still receives it.
            eventBus.postSticky(clickedOnBillingProduct);
            Answers.getInstance().logCustom(new CustomEvent("Click On Menu Disabled Ad"));
        }
    }

    public static void openBillingExport() {
        Billing billing = Config.getInstance().getBilling();
        if (billing == null || TextUtils.isEmpty(billing.getApiKey()) || billing.getProducts() == null || billing.getProducts().size() <= 0) {
            return;
        }
        // Same guard and flow as openBillingDisabledAd, but the lookup key is "export".
        BillingProduct billingProduct = billing.getProducts().get("export");
        if (billingProduct != null) {
            EventBus eventBus = EventBus.getDefault();
            ClickedOnBillingExportEventBus clickedOnBillingExportEventBus = new ClickedOnBillingExportEventBus(billingProduct);
            eventBus.postSticky(clickedOnBillingExportEventBus);
            Answers.getInstance().logCustom(new CustomEvent("OpenBillingExport"));
        }
    }

    public static void openDetail(@NonNull Context context, @NonNull Movix movix) {
        DetailActivity.launch(context, movix);
        Answers.getInstance().logCustom(new CustomEvent("Open Detail").putCustomAttribute("Title", movix.getTitle()));
    }

    public static void clickOnGenre(Context context, String genreOrYear) {
        MovieFilter movieFilter = MovieFilter.buildWithDefaultSort();
        // A string made only of digits is treated as a year. Anything else, such as "Action", is
        // treated as a genre. Each filter gets a one-element list.
        if (StringUtils.isNumeric(genreOrYear)) {
            movieFilter.setYears(Arrays.asList(genreOrYear));
        } else {
            movieFilter.setGenres(Arrays.asList(genreOrYear));
        }
        // The title is the localized genre label joined to the raw value, for example "<genre> :
        // Action".
        String title = context.getString(R.string.genre) + " : " + genreOrYear;
        // Routes through the MovieGroupDetail overload of moreMovies, so this also logs a "More
        // Movies" event.
        moreMovies(context, new MovieGroupDetail(title, movieFilter));
    }

    public static void openDownload(@NonNull Context context) {
        // The only launcher in this class that logs no analytics event.
        DownloadActivity.start(context);
    }

    public static void openMyFavorite(@NonNull Context context) {
        FavoriteMovieActivity.start(context);
        CustomEvent customEvent = new CustomEvent("Open favorite");
        Answers.getInstance().logCustom(customEvent);
    }

    public static void openNewApp(@NonNull Context context) {
        NewAppActivity.start(context);
        Answers.getInstance().logCustom(new CustomEvent("Open New Apps"));
    }

    public static void openNotification(@NonNull Context context) {
        NotificationActivity.start(context);
        Answers.getInstance().logCustom(new CustomEvent("Open Notification"));
    }

    public static void openRecentWatch(@NonNull Context context) {
        RecentWatchMovieActivity.start(context);
        CustomEvent customEvent = new CustomEvent("Open recent watch");
        Answers.getInstance().logCustom(customEvent);
    }

    public static void openSearch(@NonNull Context context, @Nullable String baseQuery) {
        // baseQuery may be null and is passed on unchanged.
        SearchActivity.start(context, baseQuery);
        Answers.getInstance().logCustom(new CustomEvent("Open Search"));
    }

    public static void openSearchV5(@NonNull Context context) {
        // Despite the name, this opens MoreV5Activity and logs the same "More Movies" event as
        // moreMovies.
        MoreV5Activity.startMoreV5(context);
        CustomEvent customEvent = new CustomEvent("More Movies").putCustomAttribute("Screen", context.getClass().getSimpleName());
        Answers.getInstance().logCustom(customEvent);
    }

    public static void openSetting(@NonNull Context context) {
        SettingActivity.start(context);
        Answers.getInstance().logCustom(new CustomEvent("Open Setting"));
    }

    public static void openTerm(Context context, FragmentManager childFragmentManager) {
        // The offline check comes first and returns early, so no dialog opens and no event is
        // logged.
        if (!ApplicationUtil.isOnline(context)) {
            InternetUtil.showNoInternet(context);
            return;
        }
        // The terms path comes from R.string.url_term and is resolved against
        // BaseNetwork.getBaseUrl() with URI.resolve. A relative path is placed under the base,
        // while an absolute URL replaces it. URI.create throws IllegalArgumentException if the
        // base is not a valid URI.
        WebViewDialogFragment.show(childFragmentManager, context.getString(brameno.library.R.string.terms_of_service), URI.create(BaseNetwork.getBaseUrl()).resolve(context.getString(R.string.url_term)).toString());
        Answers.getInstance().logCustom(new CustomEvent("Open Term").putCustomAttribute("Screen", context.getClass().getSimpleName()));
        // Only the splash and main screens get a Firebase event. Any other context gets only the
        // Answers event.
        if (context instanceof SplashScreenActivity) {
            FirebaseAnalyticsUtil.logEvent("Splash screen", "Click", "Click on 'Term of service'");
        } else if (context instanceof MainActivity) {
            FirebaseAnalyticsUtil.logEvent("Main screen", "Click", "Click on 'Term of service'");
        }
    }

    public static void showSnackBarComingSoon(View view, String tag) {
        Log.i("showSnackBarComingSoon");
        // The default text also covers "download" and any unrecognised tag.
        int idRes = R.string.download_is_not_available;
        // Switching on a String throws NullPointerException for a null tag, so callers must pass a
        // non-null value.
        switch (tag) {
            case "cast":
                idRes = R.string.coming_soon_cast;
                FirebaseAnalyticsUtil.logEvent("Player", "Click", "Click on cast");
                Answers.getInstance().logShare(new ShareEvent().putContentName("Player").putMethod("Click on cast"));
                break;
            case "download":
                // "download" only logs here. It keeps the default text.
                FirebaseAnalyticsUtil.logEvent("Player", "Click", "Click on download");
                Answers.getInstance().logShare(new ShareEvent().putContentName("Player").putMethod("Click on download"));
                break;
        }
        Snacky.builder().setView(view).info()
                .setText(idRes)
                .setDuration(Snackbar.LENGTH_SHORT)
                .show();
    }

    public static void start(SplashScreenActivity context) {
        App app = Config.getInstance().getApp();
        // When there is no App config, or its isGoogleReview flag is set, a maintenance toast is
        // shown and the splash finishes without starting MainActivity.
        if (app == null || app.isGoogleReview()) {
            Toast.makeText(context, brameno.library.R.string.maintenanceDescription, Toast.LENGTH_LONG).show();
            context.finish();
        } else {
            Intent intent = new Intent(context, MainActivity.class);
            // The splash intent's extras are copied, so data delivered to the splash reaches
            // MainActivity.
            if (context.getIntent() != null && context.getIntent().getExtras() != null) {
                intent.putExtras(context.getIntent().getExtras());
            }
            // NEW_TASK with CLEAR_TASK replaces the existing task, so the splash is removed and
            // Back cannot return to it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(intent);
        }
    }

    public static boolean checkRightBeforePlayMovies(@Nonnull BasePlayerFragment fragment, @Nonnull AdBannerView adBannerView) {
        // The offline block applies only to DetailFragment. Other BasePlayerFragment subclasses go
        // on to the ad check while offline.
        if (!ApplicationUtil.isOnline(fragment.getContext()) && fragment instanceof DetailFragment) {
            InternetUtil.showNoInternet(fragment.getContext());
            return false;
        }
        if (isNeedToForceClick(adBannerView)) {
            Log.i("LOG >> show dialog ad click!");
            // The dialog is kept in the fragment's dialogClickAd field, so the fragment holds the
            // reference to it.
            fragment.dialogClickAd = new DialogClickAdV2(fragment.getContext(), Config.getAdPlacesInstance());
            fragment.dialogClickAd.show();
            return false;
        }
        // true means the caller may start playback. Both gates passed.
        return true;
    }

    public static void watchWithWebView(@Nonnull BasePlayerFragment fragment, @NonNull Movix movix, @Nonnull WebPlayer webPlayer, @Nonnull AdBannerView adBannerView) {
        Log.i(webPlayer);
        if (checkRightBeforePlayMovies(fragment, adBannerView)) {
            // The cast requires the fragment to be hosted by a BasePlayerActivity. Any other host
            // throws ClassCastException.
            BasePlayerActivity activity = (BasePlayerActivity) fragment.getLifecycleActivity();
            // The movie is saved as recently watched before the player starts. The steps then run
            // in order: start the player, request the interstitial, scroll to top, then log.
            movix.saveRecentMovix();
            ScriptWebView scriptWebView = Config.getInstance().getScript();
            PlayerWebViewActivity.start(fragment.getContext(), webPlayer.getUrl(), scriptWebView);
            activity.showInterstitial(0);
            fragment.scrollToTop();
            CustomEvent customEvent = new CustomEvent("Watch Movies").putCustomAttribute("Title", movix.getTitle());
            Answers.getInstance().logCustom(customEvent);
        }
    }

    public static void watchWithExoPlayer(@Nonnull BasePlayerFragment fragment, @NonNull Movix movix, @Nonnull VideoItem videoItem, @Nonnull AdBannerView adBannerView) {
        if (ActivityHelper.checkRightBeforePlayMovies(fragment, adBannerView)) {
            // Same gate and cast as watchWithWebView. Here the stream plays in
            // ExoVideoViewActivity from a prepared VideoItem instead of a web URL.
            BasePlayerActivity activity = (BasePlayerActivity) fragment.getLifecycleActivity();
            movix.saveRecentMovix();
            ExoVideoViewActivity.play(activity, videoItem);
            activity.showInterstitial(0);
            fragment.scrollToTop();
            CustomEvent customEvent = new CustomEvent("Watch Movies").putCustomAttribute("Title", movix.getTitle());
            Answers.getInstance().logCustom(customEvent);
        }
    }

    public static VideoItem checkNativePlayer(ContentPlayer contentPlayer, Movix movix) {
        // Delegates to the list overload, so contentPlayer's list is sorted in place and the
        // sticky event is posted. The movie's getLinkShare value fills the thumbnailUrl parameter.
        return checkNativePlayer(contentPlayer.getPlayers(), contentPlayer.getSubtitles(), movix.getTitle(), movix.getLinkShare(), movix.getLastPositionV5());
    }

    public static boolean isNeedToForceClick(@Nonnull AdBannerView adBannerView) {
        SettingApp settingApp = MyApplication.getSettingApp();
        AdConfigure adConfigure = AdConfigure.getInstance();
        String priority = adConfigure.getForceClickPriority();
        String currentAdType = adBannerView.getCurrentAdType();
        boolean newDay = settingApp.isNewDayToClickAd();
        boolean enable = adConfigure.isForceClicked();
        // All four conditions must hold: an ad is loaded, the settings report a new day,
        // force-click is enabled, and the current ad type equals the configured priority. The
        // isEmpty check guards the equals call against a null current type. If the priority is
        // null, equals returns false.
        return adBannerView.isAdLoaded()
                && newDay
                && enable
                && !TextUtils.isEmpty(currentAdType) && currentAdType.equals(priority);
    }


    public static String getMovixPlayer(@NonNull String url) {
        try {
            // The config is reloaded on every call instead of using the cached
            // Config.getInstance().
            Config config = Config.reload();
            if (config != null && config.getMovixUrlConfig() != null) {
                MovixUrlConfig movixUrlConfig = config.getMovixUrlConfig();
                Uri uri = Uri.parse(url);
                Set<String> stringSet = uri.getQueryParameterNames();
                // clearQuery keeps the scheme, host, path and fragment but drops the query, which
                // the loops below rebuild. For "...?a=1&b=2" with remove list [b] and add map
                // {c=3}, the result is "...?a=1&c=3".
                Uri.Builder builder = uri.buildUpon().clearQuery();
                for (String param : stringSet) {
                    boolean needRemove = false;
                    for (String removeParam : movixUrlConfig.getRemoveParams()) {
                        if (param.equals(removeParam)) {
                            needRemove = true;
                            break;
                        }
                    }
                    if (!needRemove) {
                        // getQueryParameter returns only the first value, so a repeated parameter
                        // keeps a single value.
                        builder.appendQueryParameter(param, uri.getQueryParameter(param));
                    }
                }
                // Added parameters are appended after the kept ones. A key that was already kept
                // appears twice.
                for (Map.Entry<String, String> entry : movixUrlConfig.getAddParams().entrySet()) {
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
                Log.i(builder);
                return builder.toString();
            }
        } catch (Throwable throwable) {
            Log.e(throwable);
            MyCrashlytics.logException(throwable);
        }
        return url;
    }

    public static VideoItem checkNativePlayer(List<FilePlayer> players, List<Subtitle> subtitles, String title, String thumbnailUrl, long lastPosition) {
        List<SimpleVideoStream> videoStreams = new ArrayList<>();
        List<SimpleSubtitle> subtitleList = new ArrayList<>();
        if (players != null) {
            // This sorts the caller's list in place, so the caller sees the new order after the
            // call. The first stream added below is the highest resolution.
            Collections.sort(players, (o1, o2) -> compareByResolutionDesc(o1, o2));
            for (FilePlayer player : players) {
                if (!TextUtils.isEmpty(player.getUrl())) {
                    Context mContext = MyApplication.mContext;
                    // A new default factory is built for each player. It is used for "Normal" and
                    // for any type the switch does not match.
                    DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(mContext, Util.getUserAgent(mContext, null));
                    File file = new File(player.getUrl());
                    // A local copy takes precedence over streaming: either the url is an existing
                    // file path, or DropPlayUtil reports the player as already downloaded.
                    if (file.exists() || DropPlayUtil.isAlreadyDownloaded(player)) {
                        dataSourceFactory = FileDataSourceFactoryUtils.createFileDataSourceFactory(null);
                        if (!file.exists()) {
                            // When the url is not a file but a download exists, the caller's
                            // FilePlayer url is overwritten with the downloaded path, and later
                            // reads see that path.
                            player.setUrl(DropPlayUtil.getDownloadedVideoPath(player));
                        }
                    } else {
                        // The switch is reached only for non-local streams. A null type throws
                        // NullPointerException.
                        switch (player.getType()) {
                            case "DropEncrypt":
                                dataSourceFactory = DropboxDataSourceFactoryUtils.createHttpDataSourceFactory(player.getA(), player.getRepo());
                                break;
                            case "DriveEncrypt":
                                dataSourceFactory = HttpDataSourceFactoryUtils.createHttpDataSourceFactory(MyApplication.mContext);
                                break;
                            case "Normal":
                                break;
                        }
                    }
                    // Players with an empty url are skipped, so the stream list can be shorter
                    // than the input, or empty.
                    videoStreams.add(new SimpleVideoStream(player.getMediaFormat(), player.getLabelResolution(), player.getUrl(), dataSourceFactory));
                }
            }
        }

        // Skip subtitles without a file.
        if (subtitles != null) {
            for (Subtitle s : subtitles) {
                if (s != null && !TextUtils.isEmpty(s.getFile())) {
                    subtitleList.add(new SimpleSubtitle(s.getLabel(), null, s.getFile()));
                }
            }
        }

        // title.toString() throws NullPointerException if title is null. With null player or
        // subtitle lists, the item still gets empty lists.
        VideoItem videoItem = new VideoItem(title.toString(), "", videoStreams, subtitleList, thumbnailUrl, lastPosition);

        // The item is posted as sticky so a player screen that subscribes later still receives it.
        // The same object is also returned.
        EventBus.getDefault().postSticky(new NativePlayerEventBus(videoItem));

        return videoItem;
    }
}
