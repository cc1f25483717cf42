package brameno.library.ad.controller;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import brameno.library.ad.model.AdPlaces;

/**
 * Keeps a full-screen ad of the interstitial place loaded in advance; after one is shown the next
 * is requested.
 */
public class InterstitialController {

    @Nullable
    private InterstitialAd interstitialAd;

    public InterstitialController(Activity activity, @Nullable AdPlaces adPlaces) {
        // Without a usable id, interstitialAd stays null, so isAdLoaded is false and showAd does
        // nothing.
        if (adPlaces == null || adPlaces.getInterstitial() == null || TextUtils.isEmpty(adPlaces.getInterstitial().getId())) return;
        InterstitialAd ad = new InterstitialAd(activity);
        ad.setAdUnitId(adPlaces.getInterstitial().getId());
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // An interstitial is shown once; the next one is loaded on close, so one is ready
                // for the next showAd.
                ad.loadAd(new AdRequest.Builder().build());
            }
        });
        ad.loadAd(new AdRequest.Builder().build());
        interstitialAd = ad;
    }

    public boolean isAdLoaded() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    public void showAd() {
        // When no ad is loaded, nothing is shown and the caller is not told.
        if (isAdLoaded()) interstitialAd.show();
    }

    /** Stops using the ad (the activity is going away). */
    public void onDestroy() {
        // The listener is cleared so that a close after this does not request another ad.
        if (interstitialAd != null) interstitialAd.setAdListener(null);
        interstitialAd = null;
    }
}
