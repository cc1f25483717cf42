package com.facebook.tv.network.task;

import com.facebook.tv.network.request.RequestTvSeriesNextPage;

/**
 * Gets a later page of the user's watch history of series.
 */
public class TaskTvSeriesNextHistory extends TaskTvSeriesNextPage {

    public TaskTvSeriesNextHistory(RequestTvSeriesNextPage request) {
        // Adds nothing to TaskTvSeriesNextPage; the path still comes from the next link.
        super(request);
    }
}
