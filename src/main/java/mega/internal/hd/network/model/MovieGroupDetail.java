/*
 * Gson model of one labelled group of Movix items, with its count, row, next value and the
 * MovieFilter that loads it.
 */
package mega.internal.hd.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import brameno.library.network.model.BaseGson;

import lombok.Data;

/**
 * Group of Movix items loaded by a filter
 */
@Data
public class MovieGroupDetail extends BaseGson {
  public static final String EXTRA = "MovieGroupDetail";
  @SerializedName("next") private String next;
  @SerializedName("row") private int row = 1;
  @SerializedName("count") private int count;
  @SerializedName("label") private String label = "";
  @SerializedName("key") private String key = "";
  @SerializedName("data") private List<Movix> data =
      new ArrayList<>();
  @SerializedName("filter") private MovieFilter filter;

  public MovieGroupDetail() {
  }

  /**
   * Only label and filter are set; data stays an empty list, key stays empty, row stays 1 and next
   * stays null until filled in.
   */
  public MovieGroupDetail(String label, MovieFilter filter) {
    this.label = label;
    this.filter = filter;
  }
}
