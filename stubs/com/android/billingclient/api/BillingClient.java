// Stand-in for Play Billing's client (the store is not rebuilt): it answers unpaid. No purchases are owned, product
// details carry only the id, and a purchase flow ends USER_CANCELED. Only a test's own call to
// setTestPurchases(...) makes purchases exist (owned, and bought when their product's flow is launched).
// Answers come on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<Purchase> testPurchases = Collections.synchronizedList(new ArrayList<>());

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    /**
     * Play Billing also defines SERVICE_TIMEOUT (-3) and FEATURE_NOT_SUPPORTED (-2), which this
     * stub lacks.
     */
    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here; Play Billing uses it to reach the Play Store service.
     */
    public static Builder newBuilder(@NonNull Context context) {
        return new Builder();
    }

    /** Test hook: the purchases the store owns from now on (none: unpaid again). */
    @VisibleForTesting
    public static void setTestPurchases(Purchase... purchases) {
        testPurchases.clear();
        testPurchases.addAll(Arrays.asList(purchases));
    }

    /**
     * Setup always succeeds here and onBillingServiceDisconnected is never called, unlike Play
     * Billing, whose setup can fail or whose connection can later drop.
     */
    public void startConnection(@NonNull BillingClientStateListener stateListener) {
        ready = true;
        MAIN.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * skuType is ignored, so "inapp" and "subs" queries return the same purchases, whereas Play
     * Billing returns only those of the requested type.
     */
    public void queryPurchasesAsync(@NonNull String skuType, @NonNull PurchasesResponseListener l) {
        List<Purchase> owned = ready ? new ArrayList<>(testPurchases) : Collections.emptyList();
        MAIN.post(() -> l.onQueryPurchasesResponse(connected(), owned));
    }

    public void querySkuDetailsAsync(@NonNull SkuDetailsParams params, @NonNull SkuDetailsResponseListener l) {
        List<SkuDetails> details = new ArrayList<>();
        try {
            for (String sku : params.getSkusList()) {
                details.add(new SkuDetails(new JSONObject().put("productId", sku).toString()));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        MAIN.post(() -> l.onSkuDetailsResponse(connected(), ready ? details : null));
    }

    /** The flow "opens" (OK); the listener then hears the outcome: bought for a test purchase, else USER_CANCELED. */
    public BillingResult launchBillingFlow(@NonNull Activity activity, @NonNull BillingFlowParams params) {
        if (!ready) return connected();
        String sku = params.getSkuDetails().getSku();
        List<Purchase> bought = new ArrayList<>();
        synchronized (testPurchases) {
            for (Purchase p : testPurchases) if (p.getSkus().contains(sku)) bought.add(p);
        }
        if (bought.isEmpty()) {
            MAIN.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        } else {
            MAIN.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK), bought));
        }
        return result(BillingResponseCode.OK);
    }

    /**
     * Nothing is recorded here, so a test purchase's isAcknowledged() does not change; Play
     * Billing marks the purchase acknowledged.
     */
    public void acknowledgePurchase(@NonNull AcknowledgePurchaseParams params, @NonNull AcknowledgePurchaseResponseListener l) {
        boolean owned = false;
        synchronized (testPurchases) {
            for (Purchase p : testPurchases) owned |= p.getPurchaseToken().equals(params.getPurchaseToken());
        }
        BillingResult r = !ready ? connected() : result(owned ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED);
        MAIN.post(() -> l.onAcknowledgePurchaseResponse(r));
    }

    private BillingResult connected() {
        return result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    private static BillingResult result(int code) {
        return new BillingResult(code);
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        public Builder setListener(@NonNull PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchases = true;
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            if (!pendingPurchases) throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            return new BillingClient(listener);
        }
    }
}
