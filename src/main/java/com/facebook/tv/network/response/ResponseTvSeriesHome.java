package com.facebook.tv.network.response;

import com.facebook.tv.network.model.TvSeriesHome;

import brameno.library.network.response.BaseResponse;

/**
 * The anime home.
 */
public class ResponseTvSeriesHome extends BaseResponse<TvSeriesHome> {
}
