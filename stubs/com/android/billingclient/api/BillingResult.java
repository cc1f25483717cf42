// Stand-in for Play Billing's call result: a BillingClient.BillingResponseCode and a debug message.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @NonNull
    public String getDebugMessage() {
        return debugMessage;
    }
}
