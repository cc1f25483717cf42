package com.facebook.tv.network.model;

import java.util.ArrayList;
import java.util.List;

import brameno.library.network.model.BaseGson;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A labelled list of options (genres, years, countries...).
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class TvSeriesGroupGenre extends BaseGson {
    /**
     * Has no default, so it is null when the reply leaves it out.
     */
    private String label;
    /**
     * Empty, not null, when the reply has no options.
     */
    private List<String> data = new ArrayList<>();
}
