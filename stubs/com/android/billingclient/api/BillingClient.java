// Stand-in for Play Billing's BillingClient (com.android.billingclient:billing is not served here): it takes no payments, so it answers unpaid; only a test's call to reportPurchaseForTest gives the account a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import billing.BillingClientCallbacks;
import billing.ConsumeParams;
import billing.ConsumeResponseListener;
import billing.ProductParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A client of one Play account that lives in this process. The account owns the purchases that a
 * test reported and nothing else; no product is offered for sale, so a purchase flow ends without
 * a purchase. Listeners are called on the calling thread.
 */
public class BillingClient {
    private static final Object LOCK = new Object();
    /** The account's purchases, all of product type INAPP. */
    private static final List<Purchase> ownedPurchases = new ArrayList<>();
    /** Clients whose connection is set up; each hears about purchases made meanwhile. */
    private static final Set<BillingClient> connectedClients = Collections.newSetFromMap(new WeakHashMap<>());

    private final billing.PurchasesResponseListener purchasesUpdatedListener;
    private volatile boolean ready;

    private BillingClient(billing.PurchasesResponseListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Test hook: the account buys productId with this token (state PURCHASED, not acknowledged),
     * and every connected client's purchases listener hears of it, as after a finished flow.
     */
    public static void reportPurchaseForTest(String productId, String purchaseToken) {
        Purchase purchase = new Purchase(Collections.singletonList(productId), purchaseToken, Purchase.PurchaseState.PURCHASED);
        List<BillingClient> clients;
        synchronized (LOCK) {
            ownedPurchases.add(purchase);
            clients = new ArrayList<>(connectedClients);
        }
        for (BillingClient client : clients) {
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(purchase);
            client.purchasesUpdatedListener.onPurchasesResponse(result(BillingResponseCode.OK, ""), purchases);
        }
    }

    /** Test hook: the account owns nothing again. */
    public static void clearPurchasesForTest() {
        synchronized (LOCK) {
            ownedPurchases.clear();
        }
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return new BillingResult(responseCode, debugMessage);
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientCallbacks listener) {
        synchronized (LOCK) {
            ready = true;
            connectedClients.add(this);
        }
        listener.onSetupFinished(result(BillingResponseCode.OK, ""));
    }

    public void queryPurchasesAsync(ProductParams params, PurchasesResponseListener listener) {
        if (!ready) {
            listener.onQueryPurchasesResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Client is not connected"), new ArrayList<>());
            return;
        }
        List<Purchase> purchases = new ArrayList<>();
        if (ProductType.INAPP.equals(params.getProductType())) {
            synchronized (LOCK) {
                purchases.addAll(ownedPurchases);
            }
        }
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases);
    }

    /**
     * No product is offered for sale here, so the list of details is always empty.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (!ready) {
            listener.onProductDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Client is not connected"), new ArrayList<>());
            return;
        }
        listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), new ArrayList<>());
    }

    /**
     * The flow ends at once without a purchase: none of the products is for sale. The purchases
     * listener hears the same result with no purchases.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult billingResult = ready
                ? result(BillingResponseCode.ITEM_UNAVAILABLE, "Item is not available for purchase")
                : result(BillingResponseCode.SERVICE_DISCONNECTED, "Client is not connected");
        purchasesUpdatedListener.onPurchasesResponse(billingResult, null);
        return billingResult;
    }

    public void acknowledgePurchase(ConsumeParams params, ConsumeResponseListener listener) {
        if (!ready) {
            listener.onConsumeResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Client is not connected"));
            return;
        }
        Purchase owned = null;
        synchronized (LOCK) {
            for (Purchase purchase : ownedPurchases) {
                if (purchase.getPurchaseToken().equals(params.getToken())) {
                    owned = purchase;
                }
            }
        }
        if (owned == null) {
            listener.onConsumeResponse(result(BillingResponseCode.ITEM_NOT_OWNED, "Purchase token not found"));
        } else {
            owned.setAcknowledged();
            listener.onConsumeResponse(result(BillingResponseCode.OK, ""));
        }
    }

    public static final class Builder {
        private final Context context;
        private boolean pendingPurchasesEnabled;
        private billing.PurchasesResponseListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases() {
            pendingPurchasesEnabled = true;
            return this;
        }

        public Builder setListener(billing.PurchasesResponseListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            }
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }
}
