package brameno.library.eventbus;

import android.app.Activity;

import androidx.annotation.Nullable;

import brameno.library.ad.controller.InterstitialController;
import brameno.library.ad.model.AdConfigure;
import brameno.library.ad.util.AdUtil;

/**
 * Asks the home screen to show an interstitial ad.
 */
public class ShowInterstitialAdEventBus {

    /**
     * Shows the controller's loaded ad with the server's percentage chance; a missing controller or
     * an ad not yet loaded shows nothing.
     */
    public static void checkToShowAd(Activity activity, @Nullable InterstitialController controller) {
        // The percentage chance is rolled only when an ad is already loaded.
        if (controller != null && controller.isAdLoaded()
                && AdUtil.isShowAd(AdConfigure.getInstance().getPercentShowInterstitial())) {
            controller.showAd();
        }
    }
}
