package brameno.library.ad.model;

import java.io.Serializable;

import brameno.library.base.MyApplication;
import lombok.Data;

/**
 * Ad settings from the server (JSON {@code adConfigure}), kept in the app settings.
 */
@Data
public class AdConfigure implements Serializable {
    /** Ad type that must be clicked when forced clicking is on, compared with the banner's type. */
    private String forceClickPriority;
    private boolean forceClicked;
    /** Chance in percent of showing an interstitial. */
    private int percentShowInterstitial;

    /**
     * The copy saved in the settings, or the defaults (no forced click, no interstitial).
     */
    public static AdConfigure getInstance() {
        // A default is not stored, so each call without saved settings gets a new object with
        // false and 0.
        AdConfigure adConfigure = MyApplication.getSettingApp().getAdConfigure();
        return adConfigure != null ? adConfigure : new AdConfigure();
    }
}
