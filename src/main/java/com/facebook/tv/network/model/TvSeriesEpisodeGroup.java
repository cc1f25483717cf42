package com.facebook.tv.network.model;

import java.util.ArrayList;
import java.util.List;

import brameno.library.network.model.BaseGson;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A named group of episodes (a season or a range).
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class TvSeriesEpisodeGroup extends BaseGson {
    private String label;
    private List<TvSeriesEpisode> episodes = new ArrayList<>();

    public int getCountVideo() {
        // A null list counts as no episodes, since an answer may set it null.
        return episodes == null ? 0 : episodes.size();
    }
}
