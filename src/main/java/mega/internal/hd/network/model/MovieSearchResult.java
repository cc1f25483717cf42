/*
 * Gson model of a search result: a total count plus one MovieGroupDetail holding the items.
 */
package mega.internal.hd.network.model;

import com.google.gson.annotations.SerializedName;

import brameno.library.network.model.BaseGson;
import brameno.library.utils.ConvertValueUtil;

import lombok.Data;

/**
 * Define search result (BaseGson)
 *
 */

@Data
public class MovieSearchResult extends BaseGson {

  @SerializedName ("total") private int total = 0;
  @SerializedName ("item") private MovieGroupDetail item = new MovieGroupDetail();

  /**
   * Formats total with the grouping pattern ###,###,### for display.
   */
  public String getTotalFormat() {
    return ConvertValueUtil.convertNumberFormat("###,###,###",total);
  }
}
