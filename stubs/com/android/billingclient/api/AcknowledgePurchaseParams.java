// Stand-in for Play Billing's acknowledge request: the purchase token.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public class AcknowledgePurchaseParams {
    private String purchaseToken;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static class Builder {
        private final AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();

        public Builder setPurchaseToken(@NonNull String purchaseToken) {
            params.purchaseToken = purchaseToken;
            return this;
        }

        /**
         * This build() accepts a missing token, unlike Play Billing's, which throws
         * IllegalArgumentException.
         */
        public AcknowledgePurchaseParams build() {
            return params;
        }
    }
}
