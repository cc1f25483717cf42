package brameno.library.model;

import java.io.Serializable;
import java.util.Map;

import lombok.Data;

/**
 * In-app billing setup from the server config: the Play licence key and the products offered,
 * keyed by purpose ("disabledAd", "export").
 */
@Data
public class Billing implements Serializable {
    private String apiKey;
    /**
     * This is null when the config JSON has no products.
     */
    private Map<String, BillingProduct> products;
}
