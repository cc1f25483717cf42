/*
 * Static navigation helpers for the anime screens. Each clickOn* handler builds a TvSeriesFilter
 * holding one criterion, wraps it with a localized title in a TvSeriesGroupDetail and passes it to
 * moreMovies, which opens either the user's own list screens or the filtered More screen. The
 * other helpers start the remaining screens, push the support page onto the fragment back stack,
 * route the splash screen into the anime home and hand a prepared VideoItem to the ExoPlayer
 * screen. Most of them also log a custom analytics event, and no state is kept between calls.
 */
package com.facebook.tv.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.caci.hd.movies.R;
import com.fabric.legacy.answers.Answers;
import com.fabric.legacy.answers.CustomEvent;
import com.facebook.tv.network.model.TvSeriesDetail;
import com.facebook.tv.network.model.TvSeriesEpisode;
import com.facebook.tv.network.model.TvSeriesEpisodeGroup;
import com.facebook.tv.network.model.TvSeriesFilter;
import com.facebook.tv.network.model.TvSeriesGroupDetail;
import com.facebook.tv.network.model.TvSeriesPlayer;
import com.facebook.tv.ui.fragments.ListEpisodeDialogFragment;
import com.facebook.tv.ui.fragments.SupportPagerAnimeFragment;

import java.util.Arrays;

import javax.annotation.Nonnull;

import brameno.exoplayerview.activity.ExoVideoViewActivity;
import brameno.exoplayerview.model.VideoItem;
import brameno.library.ad.view.AdBannerView;

import mega.internal.hd.base.BasePlayerActivity;
import mega.internal.hd.base.BasePlayerFragment;
import mega.internal.hd.network.model.App;
import mega.internal.hd.network.model.Config;
import mega.internal.hd.ui.activities.ActivityHelper;
import mega.internal.hd.ui.activities.SplashScreenActivity;

import org.apache.commons.lang3.StringUtils;

public class ActivityHelperAnime {
    public static VideoItem checkNativePlayer(TvSeriesPlayer player, TvSeriesDetail anime, TvSeriesEpisode episode) {
        // The default title marks the episode as "[ep:label]". When the series reports exactly one
        // video, the "ep:" prefix is dropped: title "X" with label "Movie" gives "X [Movie]".
        String videoTitle = String.format("%s [ep:%s]", anime.getTitle(), episode.getLabel());
        if (anime.getVideos() != null) {
            if (anime.getVideos() != null && anime.getVideos().getCountVideo() == 1) {
                videoTitle = String.format("%s [%s]", anime.getTitle(), episode.getLabel());
            }
        }
        // The stored resume position for this episode, in milliseconds, is passed to the shared
        // helper as the start position.
        int currentPositionInMillis = anime.getLastPosition(episode);
        // The shared ActivityHelper builds the VideoItem from the player and subtitle lists, the
        // title, the share link and the resume position.
        return ActivityHelper.checkNativePlayer(player.getPlayers(), player.getSubtitles(), videoTitle, anime.getLinkShare(), currentPositionInMillis);
    }

    public static void clickOnGenre(Context context, String genre) {
        // Each clickOn* handler sets exactly one criterion, so the resulting list is filtered by
        // that single value.
        TvSeriesFilter filter = new TvSeriesFilter();
        filter.setGenres(Arrays.asList(genre));
        // The screen title joins the localized label and the value, e.g. "<genre label> : Action".
        moreMovies(context, new TvSeriesGroupDetail(context.getString(R.string.genre) + " : " + genre, filter));
    }

    public static void clickOnKeyword(Context context, String keyword) {
        TvSeriesFilter filter = new TvSeriesFilter();
        filter.setKeyword(keyword);
        // Only the title is capitalized, through StringUtils.capitalize, which upper-cases the
        // first character and passes null or empty through. The filter keeps the keyword as given.
        moreMovies(context, new TvSeriesGroupDetail(context.getString(R.string.keyword) + " : " + StringUtils.capitalize(keyword), filter));
    }

    public static void clickOnSeason(Context context, String season) {
        TvSeriesFilter filter = new TvSeriesFilter();
        filter.setSeasons(Arrays.asList(season));
        moreMovies(context, new TvSeriesGroupDetail(context.getString(R.string.season) + " : " + season, filter));
    }

    public static void clickOnStatus(Context context, String status) {
        TvSeriesFilter filter = new TvSeriesFilter();
        filter.setStatus(Arrays.asList(status));
        moreMovies(context, new TvSeriesGroupDetail(context.getString(R.string.status) + " : " + status, filter));
    }

    public static void clickOnStudio(Context context, String studio) {
        TvSeriesFilter filter = new TvSeriesFilter();
        filter.setStudios(Arrays.asList(studio));
        moreMovies(context, new TvSeriesGroupDetail(context.getString(R.string.studios) + " : " + studio, filter));
    }

    public static void clickOnType(Context context, String type) {
        TvSeriesFilter filter = new TvSeriesFilter();
        filter.setTypes(Arrays.asList(type));
        // Unlike its sibling handlers, this one takes its label from the library's resources
        // rather than the app's.
        moreMovies(context, new TvSeriesGroupDetail(context.getString(brameno.library.R.string.type) + " : " + type, filter));
    }

    /**
     * This is the shared entry point of every clickOn* helper. A group that has a filter opens
     * MoreAnimeActivity with the whole group detail as an extra, then logs "More Movies" tagged
     * with the calling screen's class name.
     */
    public static void moreMovies(@NonNull Context context, @NonNull TvSeriesGroupDetail groupDetail) {
        // The user's own lists (home rows without a search filter) open their full screens.
        if (groupDetail.getFilter() == null) {
            // Only the key "favorite" opens favorites. Any other filterless group, including one
            // with a null key, opens recent watch, and this path logs no "More Movies" event.
            if ("favorite".equals(groupDetail.getKey())) openMyFavorite(context);
            else openRecentWatch(context);
            return;
        }
        MoreAnimeActivity.startWithGroupDetail(context, groupDetail);
        CustomEvent event = new CustomEvent("More Movies")
                .putCustomAttribute("Screen", context.getClass().getSimpleName());
        Answers.getInstance().logCustom(event);
    }


    public static void openMyFavorite(@NonNull Context context) {
        FavoriteAnimeActivity.start(context);
        CustomEvent event = new CustomEvent("Open favorite");
        Answers.getInstance().logCustom(event);
    }

    /**
     * The pushed titles are movies, so this opens the movie notification screen, as the home bell
     * does.
     */
    public static void openNotification(@NonNull Context context) {
        ActivityHelper.openNotification(context);
    }

    /**
     * The support page (tiles, the user's own lists, promoted apps), in the home's place until
     * Back returns to it.
     */
    public static void openSupport(@NonNull FragmentActivity activity) {
        // replace swaps out whatever sits in contentFragment, and addToBackStack lets Back undo
        // the swap. The tag lets the page be found again by name.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.contentFragment, new SupportPagerAnimeFragment(), "SUPPORT_FRAGMENT")
                .addToBackStack(null)
                .commit();
        Answers.getInstance().logCustom(new CustomEvent("Open support"));
    }

    public static void openRecentWatch(@NonNull Context context) {
        RecentWatchAnimeActivity.start(context);
        CustomEvent event = new CustomEvent("Open recent watch");
        Answers.getInstance().logCustom(event);
    }

    public static void openSearchAnimeActivity(@NonNull Context context) {
        SearchAnimeActivity.start(context);
        Answers.getInstance().logCustom(new CustomEvent("Open Anime Activity"));
    }

    public static void start(SplashScreenActivity activity) {
        App app = mega.internal.hd.network.model.Config.getInstance().getApp();
        // If there is no app config or its review flag is set, a long maintenance toast is shown
        // and the splash finishes without opening the home.
        if (app == null || app.isGoogleReview()) {
            Toast.makeText(activity, brameno.library.R.string.maintenanceDescription, Toast.LENGTH_LONG).show();
            activity.finish();
            return;
        }

        Intent intent = new Intent(activity, MainAnimeActivity.class);
        // Extras from the splash's launch intent, such as EXTRA_GO_TO_PAGE or InformationBanner,
        // are forwarded; MainAnimeActivity reads them.
        if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
            intent.putExtras(activity.getIntent().getExtras());
        }
        // CLEAR_TASK together with NEW_TASK empties the task before the home starts, so Back from
        // the home cannot return to the splash.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    public static void clickOnEpisodeGroup(@NonNull FragmentManager fragmentManager, @NonNull TvSeriesDetail anime, @NonNull TvSeriesEpisodeGroup episodeGroup) {
        // The episodes of one group are shown as a dialog, tagged with the dialog class's simple
        // name.
        ListEpisodeDialogFragment.newInstance(anime, episodeGroup).show(fragmentManager, ListEpisodeDialogFragment.class.getSimpleName());
    }

    public static void watchWithExoPlayer(@Nonnull BasePlayerFragment fragment, @NonNull TvSeriesDetail anime, @Nonnull VideoItem videoItem, @Nonnull AdBannerView adBannerView) {
        // Nothing happens unless the shared pre-play check passes, and that check also receives
        // the banner view.
        if (ActivityHelper.checkRightBeforePlayMovies(fragment, adBannerView)) {
            // The fragment must be hosted by a BasePlayerActivity, or this cast throws
            // ClassCastException.
            BasePlayerActivity activity = (BasePlayerActivity) fragment.getLifecycleActivity();
            ExoVideoViewActivity.play(activity, videoItem);
            // After the player starts, the host is asked for an interstitial and the fragment
            // scrolls back to the top; the analytics event records the series title.
            activity.showInterstitial(0);
            fragment.scrollToTop();
            CustomEvent event = new CustomEvent("Watch Movies")
                    .putCustomAttribute("Title", anime.getTitle());
            Answers.getInstance().logCustom(event);
        }
    }
}
