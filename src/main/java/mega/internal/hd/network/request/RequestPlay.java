package mega.internal.hd.network.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Asks for the playable sources of a movie.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class RequestPlay extends BaseParam {
    private String id;

    public RequestPlay(String id) {
        this.id = id;
    }
}
