/*
 * Event payload carrying the BillingProduct to buy; Lombok adds accessors and equality computed
 * from the product field only.
 */
package mega.internal.hd.eventbus;

import brameno.library.model.BillingProduct;

import brameno.library.network.model.BaseGson;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/** The user asked to buy ad removal. */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class ClickedOnBillingDisabledAdEventBus extends BaseGson {
    private BillingProduct product;

    /**
     * Null is stored as given.
     */
    public ClickedOnBillingDisabledAdEventBus(BillingProduct product) {
        this.product = product;
    }
}
