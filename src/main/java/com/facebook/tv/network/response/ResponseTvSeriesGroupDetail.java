package com.facebook.tv.network.response;

import com.facebook.tv.network.model.TvSeriesGroupDetail;

import brameno.library.network.response.BaseResponse;

/**
 * One page of a list of series (favourites, history, a later search page).
 */
public class ResponseTvSeriesGroupDetail extends BaseResponse<TvSeriesGroupDetail> {
}
