/*
 * Holds search criteria for series: a text title, a keyword, lists of facet values and the chosen
 * sort, all serialized with Gson. buildWithDefaultSort starts an empty filter preset with the
 * first entry of the cached home's sort map.
 */
package com.facebook.tv.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import brameno.library.network.model.BaseGson;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A search of series: text, keyword, facets and sort.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class TvSeriesFilter extends BaseGson {
    public static final String EXTRA = "TvSeriesFilter";

    private String title;
    private String keyword;
    private List<String> genres = new ArrayList<>();
    private List<String> types = new ArrayList<>();
    private List<String> countries = new ArrayList<>();
    private List<String> languages = new ArrayList<>();
    private List<String> seasons = new ArrayList<>();
    private List<String> status = new ArrayList<>();
    private List<String> years = new ArrayList<>();
    private List<String> studios = new ArrayList<>();
    /**
     * The sort value travels in JSON under the name "orderBy", while the key is serialized under
     * its own field name, orderByKey.
     */
    @SerializedName("orderBy")
    private String orderByValue;
    private String orderByKey;

    /**
     * An empty filter sorted by the first sort of the cached home (none without a cache).
     */
    public static TvSeriesFilter buildWithDefaultSort() {
        TvSeriesFilter filter = new TvSeriesFilter();
        Map<String, String> sorts = TvSeriesHome.getCache().getSorts();
        if (sorts != null && !sorts.isEmpty()) {
            // Takes the map's first entry in its iteration order, so the default sort depends on
            // how the cached map orders its entries; the entry's key goes to orderByKey and its
            // value to orderByValue.
            Map.Entry<String, String> sort = sorts.entrySet().iterator().next();
            filter.setOrderByValue(sort.getValue());
            filter.setOrderByKey(sort.getKey());
        }
        return filter;
    }
}
