/*
 * Request body with a movie id, watch position and duration, added to the BaseParam fields that
 * the implicit super constructor fills.
 */
package mega.internal.hd.network.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Records the watch position of a movie.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class RequestMovieAddHistory extends BaseParam {
    private String id;
    private long lastPosition;
    /**
     * Sent exactly as the caller passes it; no check against lastPosition.
     */
    private long duration;

    public RequestMovieAddHistory(String id, long lastPosition, long duration) {
        this.id = id;
        this.lastPosition = lastPosition;
        this.duration = duration;
    }
}
