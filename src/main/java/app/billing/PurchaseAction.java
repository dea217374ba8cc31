package app.billing;

import android.app.Activity;

import billing.i_2;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f_2;

import d6.p_2;

import collectionutils.h_2;
import collectionutils.m_2;

import logging.LogFacade;
import logging.Logger;

import java.lang.ref.WeakReference;
import java.util.List;

import s5.w_2;

import t5.n_2;

/**
 * Each subclass performs one request on the client passed to execute.
 */
public abstract class PurchaseAction {

    public static final class LaunchBillingFlow extends PurchaseAction {
        /**
         * Held weakly so that a queued action does not keep a finished Activity alive.
         */
        private final WeakReference activityRef;
        private final e_2 skuDetails;

        public LaunchBillingFlow(Activity activity, e_2 skuDetails) {
            super(null);
            m_2.f(activity, "activity");
            m_2.f(skuDetails, "skuDetails");
            this.skuDetails = skuDetails;
            this.activityRef = new WeakReference(activity);
        }

        @Override
        public Object execute(a_2 client, v5.d_2 continuation) {
            Activity activity = (Activity) this.activityRef.get();
            // If the Activity was collected, the flow is not launched and only an error is logged.
            if (activity != null) {
                c_2 flowParams = c_2.a().b(n_2.d(c_2.b_2.a().b(this.skuDetails).a())).a();
                m_2.e(flowParams, "newBuilder()\n           \u2026                 .build()");
                // Mask 6 keeps the message and passes null for the other two arguments.
                Logger.LoggerDefaults.debug(LogFacade.INSTANCE, "Launching billing flow", null, null, 6, null);
                client.c(activity, flowParams);
            } else {
                Logger.LoggerDefaults.error(LogFacade.INSTANCE, "Activity has disappeared", null, null, 6, null);
            }
            return w_2.a;
        }
    }

    public static final class QueryUnlockProducts extends PurchaseAction {
        private final p_2 listener;

        /**
         * Forwards the result and the product list to the listener unchanged.
         */
        private static final void onProductDetails(QueryUnlockProducts queryUnlockProducts, d_2 billingResult, List list) {
            m_2.f(queryUnlockProducts, "this$0");
            m_2.f(billingResult, "result");
            m_2.f(list, "productDetailsList");
            queryUnlockProducts.listener.n(billingResult, list);
        }

        public QueryUnlockProducts(p_2 listener) {
            super(null);
            m_2.f(listener, "listener");
            this.listener = listener;
        }

        @Override
        public Object execute(a_2 client, v5.d_2 continuation) {
            QueryUnlockProducts queryUnlockProducts = this;
            // Only the UNLOCK_APP product is requested, with product type "inapp".
            f_2.a_2 productQuery = f_2.a().b(n_2.d(f_2.b_2.a().b(UnlockFeature.UNLOCK_APP.getProductId()).c("inapp").a()));
            m_2.e(productQuery, "newBuilder()\n           \u2026      )\n                )");
            // The answer reaches the listener through the callback, not through the return value
            // of execute.
            client.e(productQuery.a(), (result, list) -> onProductDetails(queryUnlockProducts, result, list));
            return w_2.a;
        }
    }

    public static final class QueryInappPurchases extends PurchaseAction {
        private final p_2 listener;

        private static final void onPurchases(QueryInappPurchases queryInappPurchases, d_2 billingResult, List list) {
            m_2.f(queryInappPurchases, "this$0");
            m_2.f(billingResult, "result");
            m_2.f(list, "list");
            queryInappPurchases.listener.n(billingResult, list);
        }

        public QueryInappPurchases(p_2 callback) {
            super(null);
            m_2.f(callback, "callback");
            this.listener = callback;
        }

        @Override
        public Object execute(a_2 client, v5.d_2 continuation) {
            // Queries purchases of type "inapp" only. The result goes to the callback.
            client.f(i_2.a().b("inapp").a(), (result, list) -> onPurchases(this, result, list));
            return w_2.a;
        }
    }

    public static final class AcknowledgePurchase extends PurchaseAction {
        private final String purchaseToken;

        public AcknowledgePurchase(String token) {
            super(null);
            m_2.f(token, "token");
            this.purchaseToken = token;
        }

        @Override
        public Object execute(a_2 client, v5.d_2 continuation) {
            // Mask 6 logs only the message.
            Logger.LoggerDefaults.info(LogFacade.INSTANCE, "Acknowledging product", null, null, 6, null);
            c1.a_2 acknowledgeParams = c1.a_2.b().b(this.purchaseToken).a();
            m_2.e(acknowledgeParams, "newBuilder().setPurchaseToken(token).build()");
            Object result = c1.d_2.a(client, acknowledgeParams, continuation);
            // Hand the suspension marker back to the caller if the call suspended
            return result == w5.b_2.c() ? result : w_2.a;
        }
    }

    public abstract Object execute(a_2 client, v5.d_2 continuation);

    /**
     * The marker argument is ignored. Subclasses pass null and construction continues in the
     * private constructor.
     */
    public PurchaseAction(h_2 marker) {
        this();
    }

    private PurchaseAction() {
    }
}
