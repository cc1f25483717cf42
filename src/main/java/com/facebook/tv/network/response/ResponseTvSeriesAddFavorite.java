package com.facebook.tv.network.response;

import brameno.library.network.response.BaseResponse;

/**
 * Whether the favourite change was made.
 */
public class ResponseTvSeriesAddFavorite extends BaseResponse<Boolean> {

    public boolean isResult() {
        // A null or missing result counts as false.
        return Boolean.TRUE.equals(getResult());
    }
}
