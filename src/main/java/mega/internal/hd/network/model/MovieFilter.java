/*
 * Gson model of the criteria for loading a list of Movix items, with list filters and a sort pair;
 * buildWithDefaultSort seeds the sort from Config.
 */
package mega.internal.hd.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import brameno.library.network.model.BaseGson;

import lombok.Data;

/**
 * Define filter to loading list of movix
 */

@Data
public class MovieFilter extends BaseGson {
  public static final String EXTRA = "MovieFilter";

  /**
   * If Config has no default sort, the entry is null and both order fields stay null; otherwise
   * the entry's key fills orderByKey and its value fills orderByValue, which is serialized as
   * orderBy.
   */
  public static MovieFilter buildWithDefaultSort() {
    MovieFilter movieFilter = new MovieFilter();
    Map.Entry<String, String> sort = Config.getInstance().getDefaultSort();
    if (sort != null) {
      movieFilter.setOrderByValue(sort.getValue());
      movieFilter.setOrderByKey(sort.getKey());
    }

    return movieFilter;
  }

  @SerializedName("ids")
  private List<String> ids = new ArrayList<>();
  @SerializedName("title")
  private String title;
  @SerializedName("genres")
  private List<String> genres = new ArrayList<>();
  @SerializedName("years")
  private List<String> years = new ArrayList<>();
  @SerializedName("countries")
  private List<String> countries = new ArrayList<>();
  @SerializedName("orderBy")
  private String orderByValue;
  @SerializedName("orderByKey")
  private String orderByKey;
}
