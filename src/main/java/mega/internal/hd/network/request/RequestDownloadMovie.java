package mega.internal.hd.network.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Asks for the download link of one resolution of a movie.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class RequestDownloadMovie extends BaseParam {
    private String id;
    private String resolution;

    public RequestDownloadMovie(String id, String resolution) {
        this.id = id;
        this.resolution = resolution;
    }
}
