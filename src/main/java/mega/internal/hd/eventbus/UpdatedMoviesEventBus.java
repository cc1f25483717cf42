package mega.internal.hd.eventbus;

import brameno.library.network.model.BaseGson;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/** The local catalogue was updated. */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class UpdatedMoviesEventBus extends BaseGson {
}
