package brameno.library.model;

import java.io.Serializable;

import lombok.Data;

/**
 * One in-app product: its Play product id (SKU) and the texts shown for it.
 */
@Data
public class BillingProduct implements Serializable {
    /**
     * The Play product id; title and description are only displayed.
     */
    private String id;
    private String title;
    private String description;
}
