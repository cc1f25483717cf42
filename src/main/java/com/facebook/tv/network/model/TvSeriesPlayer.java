package com.facebook.tv.network.model;

import com.facebook.ads.model.FilePlayer;
import com.facebook.ads.model.Subtitle;

import java.util.ArrayList;
import java.util.List;

import brameno.library.network.model.BaseGson;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The playable sources of an episode, or a message when there is none.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class TvSeriesPlayer extends BaseGson {
    /**
     * Empty lists, not null, when the reply leaves them out.
     */
    private List<FilePlayer> players = new ArrayList<>();
    private List<Subtitle> subtitles = new ArrayList<>();
    private String msgTitle;
    private String msgContent;
}
