package com.facebook.tv.network.model;

import java.util.ArrayList;

import brameno.library.network.model.BaseGson;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The detail of a series and the blocks of related series.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class TvSeriesDetailWithRelated extends BaseGson {
    private TvSeriesDetail detail;
    /**
     * Starts empty; null only if a parsed answer sets it null.
     */
    private ArrayList<TvSeriesGroupDetail> listBlock = new ArrayList<>();
}
