package com.facebook.tv.network.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

import mega.internal.hd.network.request.BaseParam;

/**
 * A later page: the "next" link of the page before, posted to as it is.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class RequestTvSeriesNextPage extends BaseParam {
    /**
     * Transient, so default Gson and Java serialization leave it out; it serves only as the path.
     */
    private transient String nextPage;

    public RequestTvSeriesNextPage(String nextPage) {
        this.nextPage = nextPage;
    }
}
