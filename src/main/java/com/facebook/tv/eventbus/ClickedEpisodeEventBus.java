/*
 * Wraps one TvSeriesEpisode in an event object; Lombok's @Data supplies the getter, setter, equals
 * and hashCode over the episode alone, since callSuper is false.
 */
package com.facebook.tv.eventbus;

import brameno.library.network.model.BaseGson;

import com.facebook.tv.network.model.TvSeriesEpisode;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Event carrying the episode tapped in an episode list.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class ClickedEpisodeEventBus extends BaseGson {
    private TvSeriesEpisode episode;

    public ClickedEpisodeEventBus(TvSeriesEpisode episode) {
        this.episode = episode;
    }
}
