package billing;

/**
 * Receives the result of acknowledging a purchase.
 */
public interface ConsumeResponseListener {
    void onConsumeResponse(com.android.billingclient.api.BillingResult billingResult);
}
