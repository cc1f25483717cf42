package com.facebook.tv.network.task;

import com.facebook.tv.network.request.RequestTvSeriesNextPage;
import com.facebook.tv.network.response.ResponseTvSeriesGroupDetail;

import brameno.library.network.base.BaseNetwork;

import mega.internal.hd.network.request.BaseParam;

import retrofit2.Response;

/**
 * Gets a later page of a list of series (search, favourites, history) from the "next" link of the page before.
 */
public class TaskTvSeriesNextPage extends BaseNetwork<BaseParam, Response, ResponseTvSeriesGroupDetail> {

    public TaskTvSeriesNextPage(RequestTvSeriesNextPage request) {
        // The cast in getPath holds because this constructor only takes a RequestTvSeriesNextPage.
        super(request);
    }

    @Override
    protected String getPath() {
        // The path is the previous page's next link, unchanged. A null link gives no path, so stop
        // paging at the last page.
        return ((RequestTvSeriesNextPage) request).getNextPage();
    }
}
