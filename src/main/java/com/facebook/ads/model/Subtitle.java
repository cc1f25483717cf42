package com.facebook.ads.model;

import brameno.library.network.model.BaseGson;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** One subtitle track of a title: its label and file URL. */
@Data
@EqualsAndHashCode(callSuper = false)
public class Subtitle extends BaseGson {
    private String label;
    /**
     * Both may be null when the answer leaves them out.
     */
    private String file;
}
