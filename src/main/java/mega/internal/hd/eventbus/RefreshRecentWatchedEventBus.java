package mega.internal.hd.eventbus;

import brameno.library.network.model.BaseGson;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/** The local favourite or recent list changed. */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class RefreshRecentWatchedEventBus extends BaseGson {
}
