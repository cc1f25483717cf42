package brameno.library.eventbus;

import brameno.library.model.BillingProduct;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The user tapped a product in the billing list.
 */
@Getter
@AllArgsConstructor
public class ClickBillingProductEventBus {
    /**
     * The field is final; the event carries the product it was made with.
     */
    private final BillingProduct product;
}
