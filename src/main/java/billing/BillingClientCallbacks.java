/*
 * Receives the billing client's setup result and notice of a lost service connection.
 */
package billing;

public interface BillingClientCallbacks {
    void onServiceDisconnected();

    void onSetupFinished(com.android.billingclient.api.BillingResult billingResult);
}
