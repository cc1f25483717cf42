package mega.internal.hd.base;

import androidx.databinding.ViewDataBinding;

import brameno.library.ad.model.AdConfigure;
import brameno.library.ad.util.AdUtil;
import brameno.library.ad.controller.InterstitialController;

/**
 * Host of playable content (detail, downloads): shows an interstitial when a player starts.
 */
public abstract class BasePlayerActivity<B extends ViewDataBinding> extends BaseActivity<B> {

    /**
     * Shows the loaded interstitial with the server's percentage chance; {@code percent} above 0
     * overrides that chance.
     */
    public void showInterstitial(int percent) {
        InterstitialController controller = getInterstitialController();
        // A percent of 0 or below uses the server chance. For example, showInterstitial(0) uses
        // the configured value, and showInterstitial(30) uses 30.
        int chance = percent > 0 ? percent : AdConfigure.getInstance().getPercentShowInterstitial();
        // Nothing is shown when the screen has no controller or the ad is not loaded yet. No load
        // is started here.
        if (controller != null && controller.isAdLoaded() && AdUtil.isShowAd(chance)) {
            controller.showAd();
        }
    }
}
