package com.facebook.tv.network.model;

import java.util.ArrayList;
import java.util.List;

import brameno.library.network.model.BaseGson;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The grouped episodes of a series (the detail's {@code videoGroup}).
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class TvSeriesEpisodeGroupSection extends BaseGson {
    private String label;
    private List<TvSeriesEpisodeGroup> groups = new ArrayList<>();

    /**
     * The number of episodes over all groups.
     */
    public int getCountVideo() {
        int count = 0;
        if (groups != null) {
            for (TvSeriesEpisodeGroup group : groups) {
                // Null groups and null episode lists count as zero: groups of 3 and 5 episodes
                // give 8.
                count += group == null ? 0 : group.getCountVideo();
            }
        }
        return count;
    }
}
