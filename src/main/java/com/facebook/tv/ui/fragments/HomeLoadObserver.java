/*
 * Receives the result of the home-page network task and feeds it to MainAnimeFragment. On success
 * it caches the parsed home data and renders it. On either outcome it hides the fragment's
 * progress bar. Every UI change is guarded by the fragment's isAlive flag, so a response that
 * arrives after the fragment is gone changes nothing.
 */
package com.facebook.tv.ui.fragments;

import android.view.View;

import com.facebook.tv.network.model.TvSeriesHome;
import com.facebook.tv.network.response.ResponseTvSeriesHome;
import com.facebook.tv.network.task.TaskTvSeriesHome;

import brameno.library.network.base.BaseNetwork;
import brameno.library.utils.Log;

import mega.internal.hd.network.request.BaseParam;

import retrofit2.Response;

class HomeLoadObserver extends BaseNetwork<BaseParam, Response, ResponseTvSeriesHome>.SimpleObserver {

    final MainAnimeFragment mainFragment;

    HomeLoadObserver(MainAnimeFragment mainFragment, TaskTvSeriesHome task) {
        // Qualified superclass constructor call: it makes the given task the enclosing instance of
        // this inner observer, so getResponseObject() belongs to that task.
        task.super();
        this.mainFragment = mainFragment;
    }

    @Override
    public void onError(Throwable e) {
        Log.i("LOG >> onError >> result : " + e);
        if (mainFragment.isAlive) {
            mainFragment.mBinding.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNext(Response result) {
        Log.i("LOG >> onNext >> result : " + result);
        if (mainFragment.isAlive) {
            // A failed HTTP status or a missing parsed body skips rendering but still hides the
            // progress bar. The cache is overwritten only with successful data.
            if (result.isSuccessful() && getResponseObject() != null) {
                TvSeriesHome home = getResponseObject().getResult();
                home.saveCache();
                mainFragment.showHome(home, false);
            }
            mainFragment.mBinding.progressBar.setVisibility(View.GONE);
        }
    }
}
