/*
 * Event payload carrying the export BillingProduct; Lombok adds its getter, setter and equality
 * based on product alone.
 */
package mega.internal.hd.eventbus;

import brameno.library.model.BillingProduct;

import brameno.library.network.model.BaseGson;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/** The user asked to buy the export product. */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class ClickedOnBillingExportEventBus extends BaseGson {
    private BillingProduct product;

    /**
     * Null is stored as given.
     */
    public ClickedOnBillingExportEventBus(BillingProduct product) {
        this.product = product;
    }
}
