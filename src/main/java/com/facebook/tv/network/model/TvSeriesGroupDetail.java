package com.facebook.tv.network.model;

import java.util.ArrayList;
import java.util.List;

import brameno.library.network.model.BaseGson;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A titled page of series and the filter that lists them; {@code next} links the next page.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class TvSeriesGroupDetail extends BaseGson {
    /**
     * Not used in these files.
     */
    public static final String EXTRA = "TvSeriesGroupDetail";
    private String next;
    private int row = 1;
    private int count;
    private String label = "";
    private String key = "";
    private List<TvSeriesDetail> data = new ArrayList<>();
    /**
     * Null for the user's own lists; SupportPagerAnimeFragment picks these groups by that.
     */
    private TvSeriesFilter filter;

    /**
     * Gson builds through this no-arg constructor, so the field defaults stay when a field is
     * absent from the JSON.
     */
    public TvSeriesGroupDetail() {
    }

    public TvSeriesGroupDetail(String label, TvSeriesFilter filter) {
        this.label = label;
        this.filter = filter;
    }
}
