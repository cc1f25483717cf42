/*
 * Network task posting a RequestTvSeriesAddFavorite; the reply parses into
 * ResponseTvSeriesAddFavorite, whose isResult reads a missing result as false.
 */
package com.facebook.tv.network.task;

import com.facebook.tv.network.request.RequestTvSeriesAddFavorite;
import com.facebook.tv.network.response.ResponseTvSeriesAddFavorite;

import brameno.library.network.base.BaseNetwork;

import mega.internal.hd.network.request.BaseParam;

import retrofit2.Response;

/**
 * Adds a series to the user's favourites or removes it.
 */
public class TaskTvSeriesAddFavorite extends BaseNetwork<BaseParam, Response, ResponseTvSeriesAddFavorite> {

    public TaskTvSeriesAddFavorite(RequestTvSeriesAddFavorite request) {
        super(request);
    }

    @Override
    protected String getPath() {
        // The same path serves adding and removing; the request's favorite flag picks which.
        return "anime/favorite/add";
    }
}
