package mega.internal.hd.network.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import brameno.library.network.model.BaseGson;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Rules that rewrite a player URL's query: parameters to drop and parameters to add.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class MovixUrlConfig extends BaseGson {
    private List<String> removeParams = new ArrayList<>();
    private Map<String, String> addParams = new LinkedHashMap<>();
}
