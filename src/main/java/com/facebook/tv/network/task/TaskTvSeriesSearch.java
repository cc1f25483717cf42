/*
 * Network task posting a RequestTvSeriesSearch, whose body is the filter; the reply holds the
 * first page as a TvSeriesGroupDetail.
 */
package com.facebook.tv.network.task;

import com.facebook.tv.network.request.RequestTvSeriesSearch;
import com.facebook.tv.network.response.ResponseTvSeriesSearchResult;

import brameno.library.network.base.BaseNetwork;

import mega.internal.hd.network.request.BaseParam;

import retrofit2.Response;

/**
 * Searches series by filter: the first page and the total.
 */
public class TaskTvSeriesSearch extends BaseNetwork<BaseParam, Response, ResponseTvSeriesSearchResult> {

    public TaskTvSeriesSearch(RequestTvSeriesSearch request) {
        super(request);
    }

    @Override
    protected String getPath() {
        // Later pages go through TaskTvSeriesNextPage with the next link of the returned item, not
        // this path.
        return "anime/search";
    }
}
