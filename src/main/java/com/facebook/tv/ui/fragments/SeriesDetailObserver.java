/*
 * Handles the full-detail reply from loadDetail. On success it replaces the fragment's detail with
 * the server's one and rebinds the screen with the related block list. The progress bar is hidden
 * on success, failure and error alike, as long as the fragment is alive.
 */
package com.facebook.tv.ui.fragments;

import android.view.View;

import com.facebook.tv.network.model.TvSeriesDetailWithRelated;
import com.facebook.tv.network.response.ResponseTvSeriesDetail;
import com.facebook.tv.network.task.TaskTvSeriesDetail;

import brameno.library.network.base.BaseNetwork;
import brameno.library.utils.Log;

import mega.internal.hd.network.request.BaseParam;

import retrofit2.Response;

class SeriesDetailObserver extends BaseNetwork<BaseParam, Response, ResponseTvSeriesDetail>.SimpleObserver {
    private final DetailAnimeFragment detailFragment;

    SeriesDetailObserver(DetailAnimeFragment fragment, TaskTvSeriesDetail task) {
        task.super();
        detailFragment = fragment;
    }

    @Override
    public void onError(Throwable e) {
        Log.i("LOG >> onError >> result : " + e);

        // On error the first bind from the arguments stays on screen; only the bar is hidden.
        if (detailFragment.isAlive) {
            detailFragment.mBinding.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNext(Response response) {
        Log.i("LOG >> onNext >> result : " + response);

        if (detailFragment.isAlive) {
            if (response.isSuccessful() && getResponseObject() != null) {
                TvSeriesDetailWithRelated result = getResponseObject().getResult();
                // Assumes a non-null result once the body parsed. The new detail must be stored
                // before bindDetail, which reads that field.
                detailFragment.tvSeriesDetail = result.getDetail();
                detailFragment.bindDetail(result.getListBlock());
            }

            // Runs whether or not the reply succeeded, so the bar never stays visible after a
            // reply.
            detailFragment.mBinding.progressBar.setVisibility(View.GONE);
        }
    }
}
