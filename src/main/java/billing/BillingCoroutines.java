/*
 * Wraps a listener-based billing client call as a suspending function. A parentless
 * CompletableDeferred is completed with the BillingResult the listener receives, and the caller
 * awaits that deferred.
 */
package billing;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Job;

public abstract class BillingCoroutines {
    /**
     * The listener is registered before deferred.await is reached, so a result that arrives at once is
     * still handed to deferred.
     */
    public static final Object awaitConsume(com.android.billingclient.api.BillingClient billingClient, ConsumeParams consumeParams, Continuation continuation) {
        CompletableDeferred deferred = CompletableDeferredKt.CompletableDeferred((Job) null);
        billingClient.acknowledgePurchase(consumeParams, new ConsumeResponseListener() {
            @Override
            public final void onConsumeResponse(com.android.billingclient.api.BillingResult billingResult) {
                CompletableDeferred target = deferred;
                Intrinsics.checkNotNullExpressionValue(billingResult, "it");
                target.complete(billingResult);
            }
        });
        // Returns the BillingResult at once if the deferred is already complete. Otherwise it
        // returns COROUTINE_SUSPENDED, and the result arrives later through continuation.
        return deferred.await(continuation);
    }
}
