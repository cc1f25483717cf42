package mega.internal.hd.ad;

import android.content.Context;
import android.view.View;

import brameno.library.ad.model.AdPlaces;
import brameno.library.ad.view.AdBannerView;

import mega.internal.hd.dao.BillingUser;

/**
 * Loads the bottom banner of a screen, unless the user bought ad removal or no bottom slot is
 * configured; the banner is then hidden.
 */
public class AdPlaceBilling {

    public static void loadBottomAd(Context context, AdBannerView banner, AdPlaces adPlaces) {
        if (banner == null) return;
        // A null banner is ignored. Without a bottom slot, or after ad removal was bought, the
        // banner is hidden and takes no space.
        if (BillingUser.getInstance().isDisabledAd() || adPlaces == null || adPlaces.getBottom() == null) {
            banner.hideAd();
            banner.setVisibility(View.GONE);
            return;
        }
        banner.loadAd(adPlaces.getBottom());
    }
}
