package com.facebook.tv.network.model;

import brameno.library.network.model.BaseGson;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The first page of a search, with the total number of matches.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class TvSeriesSearchResult extends BaseGson {
    private int total;
    /**
     * Later pages come from its next link through TaskTvSeriesNextPage.
     */
    private TvSeriesGroupDetail item;
}
