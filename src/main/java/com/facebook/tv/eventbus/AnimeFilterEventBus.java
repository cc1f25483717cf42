/*
 * Wraps one TvSeriesFilter in an event object; Lombok's @Data supplies the getter, setter, equals
 * and hashCode over the filter alone, since callSuper is false.
 */
package com.facebook.tv.eventbus;

import brameno.library.network.model.BaseGson;

import com.facebook.tv.network.model.TvSeriesFilter;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Event carrying the filter chosen in the filter sheet.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class AnimeFilterEventBus extends BaseGson {
    private TvSeriesFilter filter;

    public AnimeFilterEventBus(TvSeriesFilter filter) {
        this.filter = filter;
    }
}
