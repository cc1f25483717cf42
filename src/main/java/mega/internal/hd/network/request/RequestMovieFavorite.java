package mega.internal.hd.network.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Adds a movie to, or removes it from, the user's favourites.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class RequestMovieFavorite extends BaseParam {
    private String id;

    public RequestMovieFavorite(String id) {
        this.id = id;
    }
}
