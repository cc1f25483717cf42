/*
 * Wraps one MovieFilter. Lombok generates its getter, setter and toString, and an equals and
 * hashCode that compare only the filter field and ignore superclass state.
 */
package mega.internal.hd.eventbus;

import brameno.library.network.model.BaseGson;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import mega.internal.hd.network.model.MovieFilter;

@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class MovieFilterEventBus extends BaseGson {
    private MovieFilter filter;

    public MovieFilterEventBus(MovieFilter filter) {
        this.filter = filter;
    }
}
