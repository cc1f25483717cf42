package com.facebook.tv.network.response;

import com.facebook.tv.network.model.TvSeriesDetailWithRelated;

import brameno.library.network.response.BaseResponse;

/**
 * The detail of a series and the related blocks.
 */
public class ResponseTvSeriesDetail extends BaseResponse<TvSeriesDetailWithRelated> {
}
