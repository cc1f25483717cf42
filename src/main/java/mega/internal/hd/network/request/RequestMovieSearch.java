package mega.internal.hd.network.request;

import mega.internal.hd.network.model.MovieFilter;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A search by filter (text, genres, years, countries, sort).
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class RequestMovieSearch extends BaseParam {
    private MovieFilter filter;

    public RequestMovieSearch(MovieFilter filter) {
        this.filter = filter;
    }
}
