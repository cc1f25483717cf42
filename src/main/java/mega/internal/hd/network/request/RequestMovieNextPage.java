package mega.internal.hd.network.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A later page: the "next" link of the page before, posted to as it is.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class RequestMovieNextPage extends BaseParam {
    private transient String nextPage;

    public RequestMovieNextPage(String nextPage) {
        this.nextPage = nextPage;
    }
}
