/*
 * Wraps one TvSeriesFilter as the body that TaskTvSeriesSearch posts.
 */
package com.facebook.tv.network.request;

import com.facebook.tv.network.model.TvSeriesFilter;

import lombok.Data;
import lombok.EqualsAndHashCode;

import mega.internal.hd.network.request.BaseParam;

/**
 * A search of series by filter.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class RequestTvSeriesSearch extends BaseParam {
    private TvSeriesFilter filter;

    /**
     * The filter is held by reference, so later edits to it show here.
     */
    public RequestTvSeriesSearch(TvSeriesFilter filter) {
        this.filter = filter;
    }
}
