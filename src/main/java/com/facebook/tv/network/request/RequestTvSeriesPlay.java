package com.facebook.tv.network.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

import mega.internal.hd.network.request.BaseParam;

/**
 * Asks for the playable sources of an episode.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class RequestTvSeriesPlay extends BaseParam {
    private String id;

    public RequestTvSeriesPlay(String episodeId) {
        // The episode id is sent under the name id, not episodeId.
        this.id = episodeId;
    }
}
