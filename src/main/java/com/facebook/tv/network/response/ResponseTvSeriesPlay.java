package com.facebook.tv.network.response;

import com.facebook.tv.network.model.TvSeriesPlayer;

import brameno.library.network.response.BaseResponse;

/**
 * The playable sources of an episode.
 */
public class ResponseTvSeriesPlay extends BaseResponse<TvSeriesPlayer> {
}
