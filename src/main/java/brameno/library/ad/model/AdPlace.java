package brameno.library.ad.model;

import java.io.Serializable;

import lombok.Data;

/**
 * One ad slot from the server config: the ad network ({@code type}) and its unit id.
 */
@Data
public class AdPlace implements Serializable {
    /**
     * Becomes AdBannerView's current ad type once the banner loads.
     */
    private String type;
    /**
     * A null or empty id shows no ad.
     */
    private String id;
}
