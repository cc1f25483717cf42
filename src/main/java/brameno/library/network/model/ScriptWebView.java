package brameno.library.network.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * What the web player injects into a player page once it has loaded (JSON {@code script}).
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ScriptWebView extends BaseGson {
    /** JavaScript run in the page. */
    private String javascript;
    /** CSS added to the page. */
    private String css;
}
