package com.facebook.tv.network.task;

import com.facebook.tv.network.request.RequestTvSeriesPlay;
import com.facebook.tv.network.response.ResponseTvSeriesPlay;

import brameno.library.network.base.BaseNetwork;

import retrofit2.Response;

/**
 * Gets the playable sources and subtitles of an episode, or the server's message.
 */
public class TaskTvSeriesPlay extends BaseNetwork<RequestTvSeriesPlay, Response, ResponseTvSeriesPlay> {

    public TaskTvSeriesPlay(String episodeId) {
        // Builds its own request from the bare episode id, while the other tasks take a prepared
        // request.
        super(new RequestTvSeriesPlay(episodeId));
    }

    @Override
    protected String getPath() {
        return "anime/play";
    }
}
