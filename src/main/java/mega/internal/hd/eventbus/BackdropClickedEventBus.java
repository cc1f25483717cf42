/*
 * Event carrying the tapped tmdb2 Image; lombok generates the accessors, and its equality ignores
 * the BaseGson superclass.
 */
package mega.internal.hd.eventbus;

import com.uwetrottmann.tmdb2.entities.Image;

import brameno.library.network.model.BaseGson;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/** A backdrop page was tapped. */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class BackdropClickedEventBus extends BaseGson {
    private Image backdrop;

    public BackdropClickedEventBus(Image backdrop) {
        this.backdrop = backdrop;
    }
}
