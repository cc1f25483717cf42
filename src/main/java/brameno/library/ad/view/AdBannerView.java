package brameno.library.ad.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.greenrobot.eventbus.EventBus;

import brameno.library.ad.model.AdPlace;
import brameno.library.base.MyApplication;
import brameno.library.eventbus.ClickedAdEventBus;
import brameno.library.utils.Log;

/**
 * Banner slot: loads the banner of an {@link AdPlace} and shows itself only once an ad has loaded.
 * A click on the ad is recorded as today's ad click and posted as {@link ClickedAdEventBus}.
 */
public class AdBannerView extends FrameLayout {

    @Nullable
    private AdPlace adPlace;
    @Nullable
    private AdView adView;
    /**
     * Set only after a load succeeds; null otherwise.
     */
    @Nullable
    private String currentAdType;
    private boolean adLoaded;

    public AdBannerView(Context context) {
        super(context);
    }

    public AdBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Drops the current banner and requests the place's one; a missing place or unit id hides the
     * slot.
     */
    public void loadAd(@Nullable AdPlace place) {
        // Releases the previous banner first, so at most one AdView is a child. Late callbacks
        // from the previous banner are then ignored.
        onDestroy();
        adPlace = place;
        // Hidden until onAdLoaded, so an empty slot takes no space.
        setVisibility(GONE);
        if (place == null || TextUtils.isEmpty(place.getId())) return;

        AdView view = new AdView(getContext());
        view.setAdUnitId(place.getId());
        view.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Ignores a banner replaced by a later loadAd or removed by onDestroy.
                if (adView != view) return;
                adLoaded = true;
                currentAdType = place.getType();
                setVisibility(VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failure leaves the slot hidden; this class does not retry.
                Log.i("Banner not loaded: " + errorCode);
            }

            @Override
            public void onAdClicked() {
                // Every click is recorded and saved at once.
                MyApplication.getSettingApp().setClickedAdToday().saveToCache(getContext());
                EventBus.getDefault().post(new ClickedAdEventBus());
            }
        });
        // Set before the request, so the check in onAdLoaded matches even for a fast load.
        adView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        view.loadAd(new AdRequest.Builder().build());
    }

    /** Requests a new banner for the same place. */
    public void reload() {
        // With no place, the slot stays hidden.
        loadAd(adPlace);
    }

    /** Removes the banner for good (ads were bought off). */
    public void hideAd() {
        onDestroy();
        // Cleared so that reload() after this shows nothing.
        adPlace = null;
        setVisibility(GONE);
    }

    /** Releases the banner. */
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
            // Destroyed before removal, so the ad's resources are released and no stale view stays
            // in the slot.
            removeView(adView);
            adView = null;
        }
        adLoaded = false;
        currentAdType = null;
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    /** The ad type ({@link AdPlace#getType()}) of the banner shown, or null. */
    @Nullable
    public String getCurrentAdType() {
        return currentAdType;
    }
}
