package com.facebook.tv.network.task;

import com.facebook.tv.network.response.ResponseTvSeriesGroupDetail;

import brameno.library.network.base.BaseNetwork;

import mega.internal.hd.network.request.BaseParam;

import retrofit2.Response;

/**
 * Gets the first page of the user's watch history of series.
 */
public class TaskTvSeriesGetHistory extends BaseNetwork<BaseParam, Response, ResponseTvSeriesGroupDetail> {

    public TaskTvSeriesGetHistory() {
        // Sends only the base parameters. Later pages go through TaskTvSeriesNextHistory with the
        // next link.
        super(new BaseParam());
    }

    @Override
    protected String getPath() {
        return "anime/history";
    }
}
