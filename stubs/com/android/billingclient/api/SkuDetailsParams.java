// Stand-in for Play Billing's product-details query: product ids (the type is not kept).
package com.android.billingclient.api;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsParams {
    private List<String> skusList = new ArrayList<>();

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<String> getSkusList() {
        return skusList;
    }

    public static class Builder {
        private final SkuDetailsParams params = new SkuDetailsParams();

        public Builder setSkusList(@NonNull List<String> skusList) {
            params.skusList = new ArrayList<>(skusList);
            return this;
        }

        /**
         * The type is dropped, so there is no getSkuType(), which Play Billing's class has.
         */
        public Builder setType(@NonNull String type) {
            return this;
        }

        public SkuDetailsParams build() {
            return params;
        }
    }
}
