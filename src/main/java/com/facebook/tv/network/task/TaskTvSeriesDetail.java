package com.facebook.tv.network.task;

import com.facebook.tv.network.request.RequestTvSeriesDetail;
import com.facebook.tv.network.response.ResponseTvSeriesDetail;

import brameno.library.network.base.BaseNetwork;

import mega.internal.hd.network.request.BaseParam;

import retrofit2.Response;

/**
 * Gets the detail of a series (with the user's favourite state and history) and the related blocks.
 */
public class TaskTvSeriesDetail extends BaseNetwork<BaseParam, Response, ResponseTvSeriesDetail> {

    public TaskTvSeriesDetail(RequestTvSeriesDetail request) {
        super(request);
    }

    @Override
    protected String getPath() {
        // One call brings the detail, the favourite state, the history and the related blocks.
        return "anime/detail";
    }
}
