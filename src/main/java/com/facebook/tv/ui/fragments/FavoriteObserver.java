/*
 * Completes a favorite toggle started by checkAddOrDeleteFavorite. It hides the progress dialog,
 * and only when the server reports success does it flip the local favorite flag. It then writes
 * the detail back into the fragment's arguments, updates the action buttons through the callback
 * and posts an AnimeFavoriteEventBus.
 */
package com.facebook.tv.ui.fragments;

import com.facebook.tv.eventbus.AnimeFavoriteEventBus;
import com.facebook.tv.network.response.ResponseTvSeriesAddFavorite;
import com.facebook.tv.network.task.TaskTvSeriesAddFavorite;
import com.facebook.tv.ui.views.AnimeDetailActionButtonsView;

import brameno.library.network.base.BaseNetwork;
import brameno.library.utils.Log;

import mega.internal.hd.network.request.BaseParam;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

class FavoriteObserver extends BaseNetwork<BaseParam, Response, ResponseTvSeriesAddFavorite>.SimpleObserver {

    final DetailAnimeFragment detailFragment;
    final AnimeDetailActionButtonsView.Callback callback;

    FavoriteObserver(DetailAnimeFragment fragment, TaskTvSeriesAddFavorite task, AnimeDetailActionButtonsView.Callback callback) {
        task.super();
        this.detailFragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable e) {
        Log.i("LOG >> onError >> result : " + e);

        // The isAlive check keeps the dialog from being touched after the fragment is gone.
        if (detailFragment.isAlive) {
            detailFragment.dialogProgress.hide();
        }
    }

    @Override
    public void onNext(Response response) {
        Log.i("LOG >> onNext >> result : " + response);

        if (detailFragment.isAlive) {
            detailFragment.dialogProgress.hide();

            if (response.isSuccessful() && getResponseObject() != null) {
                // A false result leaves the local flag unchanged, so the button still matches the
                // server.
                if (getResponseObject().isResult()) {
                    detailFragment.tvSeriesDetail.setFavorite(!detailFragment.tvSeriesDetail.isFavorite());

                    // Writing the detail back means a recreated fragment reads the updated flag in
                    // onCreate.
                    detailFragment.getArguments().putSerializable("TvSeriesDetail", detailFragment.tvSeriesDetail);

                    callback.updateButton(detailFragment.tvSeriesDetail);

                    EventBus.getDefault().post(new AnimeFavoriteEventBus(detailFragment.tvSeriesDetail));
                }
            }
        }
    }
}
