package com.facebook.tv.network.task;

import com.facebook.tv.network.response.ResponseTvSeriesHome;

import brameno.library.network.base.BaseNetwork;

import mega.internal.hd.network.request.BaseParam;

import retrofit2.Response;

/**
 * Gets the anime home: its blocks and the filter options.
 */
public class TaskTvSeriesHome extends BaseNetwork<BaseParam, Response, ResponseTvSeriesHome> {

    public TaskTvSeriesHome() {
        super(new BaseParam());
    }

    @Override
    protected String getPath() {
        // The reply has the shape that TvSeriesHome.getCache serves offline once saved.
        return "anime/home";
    }
}
