package mega.internal.hd.ui.fragments;

import brameno.library.network.base.BaseNetwork;
import brameno.library.network.response.BaseResponse;
import brameno.library.utils.Log;

import mega.internal.hd.network.request.BaseParam;
import mega.internal.hd.network.task.TaskMovieAddHistory;

import retrofit2.Response;

/**
 * Sends a movie's watch position; the screen and the recent lists are already updated, so the
 * reply is only logged.
 */
class DetailHistoryObserver extends BaseNetwork<BaseParam, Response, BaseResponse>.SimpleObserver {

    DetailHistoryObserver(TaskMovieAddHistory task) {
        // The task is this observer's outer instance. It only logs, so it keeps no reference to
        // the screen.
        task.super();
    }

    @Override
    public void onError(Throwable e) {
        Log.i("LOG >> onError >> result : " + e);
    }

    @Override
    public void onNext(Response response) {
        Log.i("LOG >> onNext >> result : " + response);
    }
}
