/*
 * Request body for the history call; Lombok builds the accessors and an equality that ignores the
 * BaseParam fields.
 */
package com.facebook.tv.network.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

import mega.internal.hd.network.request.BaseParam;

/**
 * Records the watch position of an episode of a series.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class RequestTvSeriesAddHistory extends BaseParam {
    private String id;
    private boolean watched;
    private String episodeId;
    private long lastPosition;
    private long duration;

    /**
     * Sets every field at once, and since a constructor is declared there is no no-argument one,
     * so each request is built whole.
     */
    public RequestTvSeriesAddHistory(String id, boolean watched, String episodeId, long lastPosition, long duration) {
        this.id = id;
        this.watched = watched;
        this.episodeId = episodeId;
        this.lastPosition = lastPosition;
        this.duration = duration;
    }
}
