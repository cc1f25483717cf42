package com.facebook.ads.model;

import brameno.library.network.model.BaseGson;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** A web page that plays a title: the button label and the page URL. */
@Data
@EqualsAndHashCode(callSuper = false)
public class WebPlayer extends BaseGson {
    private String label;
    /**
     * Both may be null when the answer leaves them out.
     */
    private String url;
}
