package mega.internal.hd.eventbus;

import brameno.library.network.model.BaseGson;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/** A purchase went through: screens hide their ads. */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class BillingPurchasedEventBus extends BaseGson {
}
