package com.facebook.tv.network.response;

import com.facebook.tv.network.model.TvSeriesSearchResult;

import brameno.library.network.response.BaseResponse;

/**
 * The first page of a search, with the total.
 */
public class ResponseTvSeriesSearchResult extends BaseResponse<TvSeriesSearchResult> {
}
