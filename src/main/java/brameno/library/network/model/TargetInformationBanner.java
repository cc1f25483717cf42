package brameno.library.network.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * One targeted in-app message: shown as an information banner or a notification; a click opens
 * {@code url} (a web page, a store page or an app link).
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class TargetInformationBanner extends BaseGson {
    /**
     * Travels as the "InformationBanner" intent extra, so it stays Serializable through BaseGson.
     */
    private String id;
    private String title;
    /** HTML */
    private String message;
    private String image;
    private String action;
    private String url;
}
