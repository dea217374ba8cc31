/*
 * Models billing operations as objects, each run against a BillingClient through execute. execute
 * takes a Continuation and returns either Unit or the coroutine suspension marker. The two query
 * actions start an asynchronous client call and return at once. They deliver results later through
 * the Function2 listener given at construction. The flow launcher needs an Activity that is still
 * alive, and it holds that Activity weakly. The token action awaits a consume call and is the only
 * one that can suspend.
 */
package app.billing;

import android.app.Activity;

import billing.ProductParams;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import logging.LogFacade;
import logging.Logger;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.collections.CollectionsKt;

public abstract class PurchaseAction {

    public static final class LaunchBillingFlow extends PurchaseAction {
        /**
         * Held weakly so a pending action does not keep the Activity from being garbage-collected.
         */
        private final WeakReference activityRef;
        private final ProductDetails skuDetails;

        public LaunchBillingFlow(Activity activity, ProductDetails skuDetails) {
            super(null);
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(skuDetails, "skuDetails");
            this.skuDetails = skuDetails;
            this.activityRef = new WeakReference(activity);
        }

        @Override
        public Object execute(BillingClient client, Continuation continuation) {
            // Null once the Activity has been collected; in that case no flow is launched.
            Activity activity = (Activity) this.activityRef.get();
            if (activity != null) {
                // Wraps the single product in a one-element ProductDetailsParams list.
                BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(CollectionsKt.listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(this.skuDetails).build())).build();
                Intrinsics.checkNotNullExpressionValue(flowParams, "newBuilder()\n           \u2026                 .build()");
                // Mask 6 sets bits 2 and 4, so the tag and throwable become null and only the
                // message is logged.
                Logger.LoggerDefaults.debug(LogFacade.INSTANCE, "Launching billing flow", null, null, 6, null);
                // The BillingResult returned here is discarded, and execute returns Unit whether
                // or not the launch succeeded.
                client.launchBillingFlow(activity, flowParams);
            } else {
                Logger.LoggerDefaults.error(LogFacade.INSTANCE, "Activity has disappeared", null, null, 6, null);
            }
            // Never suspends, so Unit is returned directly.
            return Unit.INSTANCE;
        }
    }

    public static final class QueryUnlockProducts extends PurchaseAction {
        /**
         * Receives the BillingResult and the product details list once the asynchronous query
         * finishes.
         */
        private final Function2<BillingResult, List<ProductDetails>, Unit> listener;

        /**
         * Runs from the billing client's callback; a null result or list fails the null checks
         * before the listener is called.
         */
        private static final void onProductDetails(QueryUnlockProducts queryUnlockProducts, BillingResult billingResult, List list) {
            Intrinsics.checkNotNullParameter(queryUnlockProducts, "this$0");
            Intrinsics.checkNotNullParameter(billingResult, "result");
            Intrinsics.checkNotNullParameter(list, "productDetailsList");
            queryUnlockProducts.listener.invoke(billingResult, list);
        }

        public QueryUnlockProducts(Function2<BillingResult, List<ProductDetails>, Unit> listener) {
            super(null);
            Intrinsics.checkNotNullParameter(listener, "listener");
            this.listener = listener;
        }

        @Override
        public Object execute(BillingClient client, Continuation continuation) {
            QueryUnlockProducts queryUnlockProducts = this;
            // Asks for exactly one product, the id of UnlockFeature.UNLOCK_APP, typed "inapp" as a
            // one-time product.
            QueryProductDetailsParams.Builder productQuery = QueryProductDetailsParams.newBuilder().setProductList(CollectionsKt.listOf(QueryProductDetailsParams.Product.newBuilder().setProductId(UnlockFeature.UNLOCK_APP.getProductId()).setProductType("inapp").build()));
            Intrinsics.checkNotNullExpressionValue(productQuery, "newBuilder()\n           \u2026      )\n                )");
            // The lambda captures this action so the callback can reach its listener.
            client.queryProductDetailsAsync(productQuery.build(), (result, list) -> onProductDetails(queryUnlockProducts, result, list));
            // Returns before any product details arrive; the listener is the only way to get them.
            return Unit.INSTANCE;
        }
    }

    public static final class QueryInappPurchases extends PurchaseAction {
        /**
         * Receives the BillingResult and the purchase list from queryPurchasesAsync.
         */
        private final Function2<BillingResult, List<Purchase>, Unit> listener;

        private static final void onPurchases(QueryInappPurchases queryInappPurchases, BillingResult billingResult, List list) {
            Intrinsics.checkNotNullParameter(queryInappPurchases, "this$0");
            Intrinsics.checkNotNullParameter(billingResult, "result");
            Intrinsics.checkNotNullParameter(list, "list");
            queryInappPurchases.listener.invoke(billingResult, list);
        }

        public QueryInappPurchases(Function2<BillingResult, List<Purchase>, Unit> callback) {
            super(null);
            Intrinsics.checkNotNullParameter(callback, "callback");
            this.listener = callback;
        }

        @Override
        public Object execute(BillingClient client, Continuation continuation) {
            // Queries purchases of the "inapp" type and forwards the result through onPurchases.
            client.queryPurchasesAsync(ProductParams.builder().setProductType("inapp").build(), (result, list) -> onPurchases(this, result, list));
            return Unit.INSTANCE;
        }
    }

    public static final class AcknowledgePurchase extends PurchaseAction {
        /**
         * Purchase token sent to the consume call; it must be non-null.
         */
        private final String purchaseToken;

        public AcknowledgePurchase(String token) {
            super(null);
            Intrinsics.checkNotNullParameter(token, "token");
            this.purchaseToken = token;
        }

        @Override
        public Object execute(BillingClient client, Continuation continuation) {
            Logger.LoggerDefaults.info(LogFacade.INSTANCE, "Acknowledging product", null, null, 6, null);
            // Builds billing.ConsumeParams carrying the stored token.
            billing.ConsumeParams acknowledgeParams = billing.ConsumeParams.builder().setToken(this.purchaseToken).build();
            Intrinsics.checkNotNullExpressionValue(acknowledgeParams, "newBuilder().setPurchaseToken(token).build()");
            // awaitConsume either finishes at once or returns the suspension marker and resumes
            // the continuation later.
            Object result = billing.BillingCoroutines.awaitConsume(client, acknowledgeParams, continuation);
            // Hand the suspension marker back to the caller if the call suspended
            return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
        }
    }

    /**
     * Follows the suspend convention: it returns Unit when done, or the suspension marker if the
     * work continues asynchronously.
     */
    public abstract Object execute(BillingClient client, Continuation continuation);

    /**
     * Subclasses pass null; the marker is ignored and only the private no-arg constructor runs.
     */
    public PurchaseAction(DefaultConstructorMarker marker) {
        this();
    }

    private PurchaseAction() {
    }
}
