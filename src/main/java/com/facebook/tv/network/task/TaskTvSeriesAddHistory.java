/*
 * Network task posting a RequestTvSeriesAddHistory; the reply is typed as a plain BaseResponse, so
 * no payload is read from it.
 */
package com.facebook.tv.network.task;

import com.facebook.tv.network.request.RequestTvSeriesAddHistory;

import brameno.library.network.response.BaseResponse;

import brameno.library.network.base.BaseNetwork;

import mega.internal.hd.network.request.BaseParam;

import retrofit2.Response;

/**
 * Records the watch position of an episode in the user's history.
 */
public class TaskTvSeriesAddHistory extends BaseNetwork<BaseParam, Response, BaseResponse> {

    /**
     * HistoryObserver subscribes to this task and only logs the reply.
     */
    public TaskTvSeriesAddHistory(RequestTvSeriesAddHistory request) {
        super(request);
    }

    @Override
    protected String getPath() {
        return "anime/history/add";
    }
}
