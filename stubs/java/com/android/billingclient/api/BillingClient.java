// Stand-in for Google Play's Billing Library (not served by any registry here). It connects with
// setupResponseCode (0, OK, unless a test sets another) and sells nothing by itself: a launched
// purchase flow stays open until a test's own call to finishPurchase says whether it was paid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;

public class BillingClient {

    public static int setupResponseCode = 0;

    private final PurchasesUpdatedListener purchasesListener;
    private BillingClientStateListener stateListener;
    private BillingFlowParams launchedFlow;

    private BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        stateListener = listener;
        // Setup finishes synchronously inside startConnection here, whereas the library's client
        // reports it later through the listener.
        listener.onBillingSetupFinished(setupResponseCode);
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        launchedFlow = params;
        return 0;
    }

    /** The flow of the last launchBillingFlow, or null. */
    public BillingFlowParams getLaunchedFlow() {
        return launchedFlow;
    }

    /** Ends the open flow: paid delivers its purchase (response 0), else USER_CANCELED (1). */
    public void finishPurchase(boolean paid) {
        if (launchedFlow == null)
            return;
        String sku = launchedFlow.getSku();
        launchedFlow = null;
        if (paid)
            purchasesListener.onPurchasesUpdated(0, Collections.singletonList(new Purchase(sku)));
        else
            purchasesListener.onPurchasesUpdated(1, null);
    }

    /** The service going away, as when the store app is stopped. */
    public void disconnect() {
        stateListener.onBillingServiceDisconnected();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
