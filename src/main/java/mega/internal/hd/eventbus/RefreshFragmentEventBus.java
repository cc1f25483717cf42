package mega.internal.hd.eventbus;

import brameno.library.network.model.BaseGson;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/** Billing or config changed: dashboards rebuild. */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class RefreshFragmentEventBus extends BaseGson {
}
