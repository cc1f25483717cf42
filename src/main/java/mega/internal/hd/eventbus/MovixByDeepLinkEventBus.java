/*
 * Event payload carrying the Movix a deep link resolved to; Lombok adds accessors and equality
 * based on movix only.
 */
package mega.internal.hd.eventbus;

import mega.internal.hd.network.model.Movix;

import brameno.library.network.model.BaseGson;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/** A movie was resolved from a deep link. */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class MovixByDeepLinkEventBus extends BaseGson {
    private Movix movix;

    public MovixByDeepLinkEventBus(Movix movix) {
        this.movix = movix;
    }
}
