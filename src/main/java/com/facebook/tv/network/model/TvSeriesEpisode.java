/*
 * Holds an episode's id, which keys its saved watch position in the series history, and its label.
 */
package com.facebook.tv.network.model;

import brameno.library.network.model.BaseGson;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * One playable episode.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class TvSeriesEpisode extends BaseGson {
    private String id;
    private String label;
}
