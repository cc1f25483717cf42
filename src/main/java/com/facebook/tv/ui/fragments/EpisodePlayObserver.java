/*
 * Completes an episode play request. It hides the fragment's progress dialog on reply or error.
 * When the reply lists at least one player, it builds a VideoItem through ActivityHelperAnime and
 * starts ExoPlayer playback with the fragment's bottom banner. When no players are listed, it
 * shows the server's message dialog instead.
 */
package com.facebook.tv.ui.fragments;

import com.facebook.tv.network.model.TvSeriesEpisode;
import com.facebook.tv.network.model.TvSeriesPlayer;
import com.facebook.tv.network.request.RequestTvSeriesPlay;
import com.facebook.tv.network.response.ResponseTvSeriesPlay;
import com.facebook.tv.network.task.TaskTvSeriesPlay;
import com.facebook.tv.ui.activities.ActivityHelperAnime;

import brameno.exoplayerview.model.VideoItem;
import brameno.library.network.base.BaseNetwork;
import brameno.library.utils.Log;

import retrofit2.Response;

class EpisodePlayObserver extends BaseNetwork<RequestTvSeriesPlay, Response, ResponseTvSeriesPlay>.SimpleObserver {

    private final DetailAnimeFragment detailFragment;
    private final TvSeriesEpisode episode;

    EpisodePlayObserver(DetailAnimeFragment fragment, TaskTvSeriesPlay task, TvSeriesEpisode episode) {
        // The qualified super call binds this inner observer to the given task, so
        // getResponseObject reads that task's parsed reply.
        task.super();
        this.detailFragment = fragment;
        this.episode = episode;
    }

    @Override
    public void onError(Throwable e) {
        Log.i("LOG >> onError >> result : " + e);

        // Guards against touching the dialog after the fragment's isAlive flag is cleared.
        if (detailFragment.isAlive) {
            detailFragment.dialogProgress.hide();
        }
    }

    @Override
    public void onNext(Response response) {
        Log.i("LOG >> onNext >> result : " + response);

        if (detailFragment.isAlive) {
            detailFragment.dialogProgress.hide();

            // On a failed HTTP status or a null parsed body nothing happens beyond hiding the
            // dialog, and a null result is ignored too.
            if (response.isSuccessful() && getResponseObject() != null) {
                TvSeriesPlayer result = getResponseObject().getResult();
                if (result != null) {
                    if (result.getPlayers() != null && result.getPlayers().size() != 0) {
                        VideoItem videoItem = ActivityHelperAnime.checkNativePlayer(result, detailFragment.tvSeriesDetail, episode);

                        ActivityHelperAnime.watchWithExoPlayer(detailFragment, detailFragment.tvSeriesDetail, videoItem, detailFragment.mBinding.adBannerViewBottom);
                    } else {
                        detailFragment.showPlayerMessage(result);
                    }
                }
            }
        }
    }
}
