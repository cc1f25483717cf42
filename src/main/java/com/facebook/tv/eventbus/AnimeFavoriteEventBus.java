package com.facebook.tv.eventbus;

import brameno.library.network.model.BaseGson;

import com.facebook.tv.network.model.TvSeriesDetail;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Event carrying a series whose favourite state changed; isFavorite() tells add or remove.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class AnimeFavoriteEventBus extends BaseGson {
    private TvSeriesDetail detail;

    /**
     * The detail is held, not copied; changing it after posting changes what receivers see.
     */
    public AnimeFavoriteEventBus(TvSeriesDetail detail) {
        this.detail = detail;
    }
}
