/*
 * Request body naming one movie by id, added to the BaseParam fields.
 */
package mega.internal.hd.network.request;

import mega.internal.hd.network.model.Movix;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Identifies a movie (related movies).
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class RequestDetail extends BaseParam {
    private String id;

    /**
     * Copies only the id; a null movix throws NullPointerException.
     */
    public RequestDetail(Movix movix) {
        this.id = movix.getId();
    }
}
