package com.facebook.tv.network.model;

import java.util.HashMap;
import java.util.Map;

import brameno.library.network.model.BaseGson;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The user's watch progress of one series: episode id to "positionMs/durationMs".
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class TvSeriesHistory extends BaseGson {
    /**
     * Starts empty, so a series without history finds no entry for an episode.
     */
    private Map<String, String> metadata = new HashMap<>();
}
