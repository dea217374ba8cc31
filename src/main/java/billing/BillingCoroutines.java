package billing;

import collectionutils.m_2;

public abstract class BillingCoroutines {
    /**
     * The listener is registered before deferred.P is reached, so a result that arrives at once is
     * still handed to deferred.
     */
    public static final Object awaitConsume(com.android.billingclient.api.a_2 billingClient, ConsumeParams consumeParams, v5.d_2 continuation) {
        o6.v_2 deferred = o6.x_2.b(null, 1, null);
        billingClient.a(consumeParams, new ConsumeResponseListener() {
            @Override
            public final void onConsumeResponse(com.android.billingclient.api.d_2 billingResult) {
                o6.v_2 target = deferred;
                m_2.e(billingResult, "it");
                target.S(billingResult);
            }
        });
        return deferred.P(continuation);
    }
}
