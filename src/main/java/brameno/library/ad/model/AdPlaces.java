package brameno.library.ad.model;

import java.io.Serializable;

import lombok.Data;

/**
 * The ad slots of the app (JSON {@code adPlaces} in the config): the bottom banner, the banner
 * inside dialogs, the banner of the forced-click dialog and the interstitial. A null slot shows no
 * ad.
 */
@Data
public class AdPlaces implements Serializable {
    private AdPlace bottom;
    /**
     * Read by AdPlaceUtil.loadAdInDialog.
     */
    private AdPlace dialog;
    private AdPlace clickAd;
    /**
     * An empty id leaves InterstitialController without an ad.
     */
    private AdPlace interstitial;
}
