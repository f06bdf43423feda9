// Stand-in for Google Play Billing's BillingClient (Google Play Billing is not served here). It asks
// the stand-in store, PlayStore, and answers at once, but for a purchase flow's outcome: that
// reaches the PurchasesUpdatedListener later, on the main looper, as the store's purchase screen
// would give it.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private BillingClientStateListener stateListener;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * The context is ignored here.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return stateListener != null;
    }

    /**
     * The real client reports setup to the listener asynchronously; here onBillingSetupFinished
     * runs at once, inside startConnection, and always with OK.
     */
    public void startConnection(BillingClientStateListener listener) {
        stateListener = listener;
        PlayStore.clients.add(this);
        listener.onBillingSetupFinished(ok());
    }

    void serviceStopped() {
        BillingClientStateListener listener = stateListener;
        stateListener = null;
        listener.onBillingServiceDisconnected();
    }

    /**
     * Answered within the call, not later as the real client does.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.skusList) {
            SkuDetails skuDetails = PlayStore.catalog.get(sku);
            if (skuDetails != null && SkuType.INAPP.equals(params.skuType)) {
                found.add(skuDetails);
            }
        }
        listener.onSkuDetailsResponse(ok(), found);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase purchase = PlayStore.buy(params);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (purchase == null) {
                purchasesUpdatedListener.onPurchasesUpdated(
                        new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled"), null);
            } else {
                purchasesUpdatedListener.onPurchasesUpdated(ok(), Collections.singletonList(purchase));
            }
        });
        return ok();
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        List<Purchase> purchases = new ArrayList<>();
        if (SkuType.INAPP.equals(skuType)) {
            purchases.addAll(PlayStore.unconsumed);
        }
        listener.onQueryPurchasesResponse(ok(), purchases);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        String token = params.getPurchaseToken();
        boolean owned = PlayStore.unconsumed.removeIf(purchase -> purchase.getPurchaseToken().equals(token));
        listener.onConsumeResponse(
                owned ? ok() : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned"), token);
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds even with no listener or without enablePendingPurchases, where the real builder
         * throws IllegalArgumentException.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
