package brameno.library.ad.util;

import android.content.Context;

import androidx.annotation.Nullable;

import brameno.library.ad.model.AdPlaces;
import brameno.library.ad.view.AdBannerView;

/**
 * Loads the configured ad of a placement into a banner slot.
 */
public final class AdPlaceUtil {

    /**
     * Static helpers only.
     */
    private AdPlaceUtil() {
    }

    /** The banner of the "in dialog" place. */
    public static void loadAdInDialog(Context context, AdBannerView adBannerView, @Nullable AdPlaces adPlaces) {
        // With null places, a null place is passed, which hides the banner.
        adBannerView.loadAd(adPlaces == null ? null : adPlaces.getDialog());
    }
}
