package com.facebook.tv.eventbus;

import brameno.library.network.model.BaseGson;

import com.facebook.tv.network.model.TvSeriesDetail;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Event carrying a series just watched, for the recent-watch list.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class AnimeHistoryEventBus extends BaseGson {
    private TvSeriesDetail detail;

    /**
     * The detail is held, not copied; changes after posting reach receivers.
     */
    public AnimeHistoryEventBus(TvSeriesDetail detail) {
        this.detail = detail;
    }
}
