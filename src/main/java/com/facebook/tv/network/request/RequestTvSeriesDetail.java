package com.facebook.tv.network.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

import mega.internal.hd.network.request.BaseParam;

/**
 * Asks for the detail of a series and the related blocks.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class RequestTvSeriesDetail extends BaseParam {
    private String id;

    /**
     * The series id, the same one the adapters match items by.
     */
    public RequestTvSeriesDetail(String id) {
        this.id = id;
    }
}
