package mega.internal.hd.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import brameno.library.ad.controller.InterstitialController;
import brameno.library.base.BaseFragmentActivity;
import brameno.library.eventbus.TargetMessageClickEventBus;
import brameno.library.network.model.TargetInformationBanner;
import brameno.library.utils.Log;

import mega.internal.hd.network.model.Config;

/**
 * Screen base of the app: an interstitial ad prepared in advance unless a screen turns it off, and
 * the shared handling of a clicked target message.
 */
public abstract class BaseActivity<B extends ViewDataBinding> extends BaseFragmentActivity<B> {

    private InterstitialController interstitialController;

    /**
     * A screen returns false here to get no interstitial. getInterstitialController then returns
     * null for that screen.
     */
    protected boolean enableInterstitialController() {
        return true;
    }

    /** Null when this screen has no interstitial. */
    @Nullable
    public InterstitialController getInterstitialController() {
        return interstitialController;
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (enableInterstitialController()) {
            interstitialController = new InterstitialController(this, Config.getAdPlacesInstance());
        }
    }

    @Override
    protected void onDestroy() {
        // The controller is null on screens without one. It is cleared afterwards so that it
        // cannot be returned after destruction.
        if (interstitialController != null) {
            interstitialController.onDestroy();
            interstitialController = null;
        }
        super.onDestroy();
    }

    /** Opens the clicked message's link (a web page, a store page or an app link). */
    protected void superOnTargetMessageClickEventBus(TargetMessageClickEventBus event) {
        TargetInformationBanner banner = event == null ? null : event.getBanner();
        // A null event, a missing banner or an empty link does nothing.
        if (banner == null || TextUtils.isEmpty(banner.getUrl())) return;
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getUrl())));
        } catch (ActivityNotFoundException e) {
            Log.e(e);
        }
    }
}
