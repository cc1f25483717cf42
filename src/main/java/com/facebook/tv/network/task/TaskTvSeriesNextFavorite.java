package com.facebook.tv.network.task;

import com.facebook.tv.network.request.RequestTvSeriesNextPage;

/**
 * Gets a later page of the user's favourite series.
 */
public class TaskTvSeriesNextFavorite extends TaskTvSeriesNextPage {

    public TaskTvSeriesNextFavorite(RequestTvSeriesNextPage request) {
        // Adds nothing to TaskTvSeriesNextPage; the path still comes from the next link.
        super(request);
    }
}
