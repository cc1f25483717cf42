/*
 * Wraps one Movix. Lombok generates its getter, setter and toString, and an equals and hashCode
 * that compare only the movix field and ignore superclass state.
 */
package mega.internal.hd.eventbus;

import brameno.library.network.model.BaseGson;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import mega.internal.hd.network.model.Movix;

@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class MovieFavoriteEventBus extends BaseGson {
    private Movix movix;

    public MovieFavoriteEventBus(Movix movix) {
        this.movix = movix;
    }
}
