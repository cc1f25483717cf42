package com.facebook.tv.ui.fragments;

import com.facebook.tv.network.task.TaskTvSeriesAddHistory;

import brameno.library.network.base.BaseNetwork;
import brameno.library.network.response.BaseResponse;
import brameno.library.utils.Log;

import mega.internal.hd.network.request.BaseParam;

import retrofit2.Response;

/**
 * Sends the watch position of an episode. The local history, the progress bars and the recent list
 * are already updated before the call, so the reply is only logged.
 */
class HistoryObserver extends BaseNetwork<BaseParam, Response, BaseResponse>.SimpleObserver {

    HistoryObserver(DetailAnimeFragment fragment, TaskTvSeriesAddHistory task) {
        // task.super() ties this observer to the given task. The fragment argument is not kept.
        task.super();
    }

    @Override
    public void onError(Throwable e) {
        // Only logged: the local history, the progress bars and the recent list stay as already
        // updated.
        Log.i("LOG >> onError >> result : " + e);
    }

    @Override
    public void onNext(Response response) {
        Log.i("LOG >> onNext >> result : " + response);
    }
}
