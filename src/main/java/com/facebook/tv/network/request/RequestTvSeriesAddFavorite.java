package com.facebook.tv.network.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

import mega.internal.hd.network.request.BaseParam;

/**
 * Adds a series to the user's favourites ({@code favorite} true) or removes it.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class RequestTvSeriesAddFavorite extends BaseParam {
    private String id;
    /**
     * False removes the series. The reply only says whether the change was made.
     */
    private boolean favorite;

    public RequestTvSeriesAddFavorite(String id, boolean favorite) {
        this.id = id;
        this.favorite = favorite;
    }
}
