/*
 * Wraps a Play Billing client built on the application context. The constructor registers
 * onPurchasesUpdated as the purchase listener and starts the connection; a successful setup runs
 * restorePurchases, which recomputes the ad-removal flag from the owned in-app purchases.
 * onClickedBillingProduct fetches the product's details and launches the purchase flow, whose
 * outcome comes back through onPurchasesUpdated. Both the restore and purchase paths map a config
 * key to a product id through isPurchased, so they depend on Config.getInstance() holding the
 * billing products. release ends the connection.
 */
package mega.internal.hd.billing;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsParams;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import brameno.library.base.MyApplication;
import brameno.library.model.Billing;
import brameno.library.model.BillingProduct;
import brameno.library.utils.Log;

import mega.internal.hd.dao.BillingUser;
import mega.internal.hd.eventbus.BillingPurchasedEventBus;
import mega.internal.hd.eventbus.RefreshFragmentEventBus;
import mega.internal.hd.network.model.Config;

/**
 * In-app purchases over Play Billing for the products of the server config ("disabledAd",
 * "export"). On connecting it restores owned purchases into BillingUser; a purchase made in the
 * flow is acknowledged, recorded, and announced with BillingPurchasedEventBus.
 */
public class MyBillingProcessor {
    /**
     * A key into the config's product map, not a product id itself; isPurchased looks up the real
     * id.
     */
    static final String DISABLED_AD = "disabledAd";

    private final BillingClient billingClient;

    public MyBillingProcessor() {
        billingClient = BillingClient.newBuilder(MyApplication.mContext)
                .setListener(this::onPurchasesUpdated)
                .enablePendingPurchases()
                .build();
        // The connection is asynchronous: isReady() stays false until setup finishes, so clicks
        // arriving earlier are ignored by onClickedBillingProduct.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    restorePurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.i("Billing service disconnected");
            }
        });
    }

    private void restorePurchases() {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP,
                (result, purchases) -> {
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) return;
                    // Starts false and ORs in each purchase, so when no owned purchase holds the
                    // product the stored flag is overwritten with false rather than left as it
                    // was.
                    boolean disabledAd = false;
                    for (Purchase purchase : purchases) {
                        disabledAd |= isPurchased(purchase, DISABLED_AD);
                    }
                    BillingUser.getInstance().setDisabledAd(disabledAd);
                });
    }

    /** Starts the purchase flow of the product; nothing happens when billing is not ready. */
    public void onClickedBillingProduct(Activity activity, BillingProduct product) {
        // A null product or a client that is not ready returns silently, without any message to
        // the user.
        if (product == null || !billingClient.isReady()) return;
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(product.getId()))
                .setType(BillingClient.SkuType.INAPP)
                .build();
        billingClient.querySkuDetailsAsync(params, (result, details) -> {
            // The query asked for a single id, so a non-empty answer holds that product at index
            // 0.
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || details == null || details.isEmpty()) {
                Log.i("Billing product not available : " + product.getId());
                return;
            }
            // The details callback is not guaranteed to run on the main thread, so the flow is
            // launched through runOnUiThread.
            activity.runOnUiThread(() -> billingClient.launchBillingFlow(activity,
                    BillingFlowParams.newBuilder().setSkuDetails(details.get(0)).build()));
        });
    }

    void onPurchasesUpdated(@NonNull BillingResult result, @Nullable List<Purchase> purchases) {
        // A cancelled flow or an error comes back with a non-OK code, and nothing changes.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) return;
        for (Purchase purchase : purchases) {
            // Pending purchases (allowed by enablePendingPurchases) are skipped here and grant
            // nothing yet.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) continue;
            // Play Billing refunds purchases that stay unacknowledged, so each new one is
            // acknowledged; the result is only logged.
            if (!purchase.isAcknowledged()) {
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build(), r -> Log.i("Acknowledged : " + r.getResponseCode()));
            }
            if (isPurchased(purchase, DISABLED_AD)) {
                BillingUser.getInstance().setDisabledAd(true);
            }
            // Both events are posted once per purchased item, so a list with two purchases posts
            // each event twice.
            EventBus.getDefault().post(new BillingPurchasedEventBus());
            EventBus.getDefault().post(new RefreshFragmentEventBus());
        }
    }

    /** The purchase holds the config's product for that key. */
    private static boolean isPurchased(Purchase purchase, String key) {
        // Any missing level of config, billing or product map yields false instead of throwing.
        Config config = Config.getInstance();
        Billing billing = config == null ? null : config.getBilling();
        Map<String, BillingProduct> products = billing == null ? null : billing.getProducts();
        BillingProduct product = products == null ? null : products.get(key);
        // The state is checked again here because restorePurchases passes in every owned purchase
        // without filtering.
        return product != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                && purchase.getSkus().contains(product.getId());
    }

    /** Play Billing answers through its listener, never through activity results. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Always false, so the caller handles every activity result itself.
        return false;
    }

    public void release() {
        billingClient.endConnection();
    }
}
