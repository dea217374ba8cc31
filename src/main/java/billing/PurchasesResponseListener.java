package billing;

import java.util.List;

/**
 * Delivers the billing result together with the purchases list.
 */
public interface PurchasesResponseListener {
    void onPurchasesResponse(com.android.billingclient.api.BillingResult billingResult, List<com.android.billingclient.api.Purchase> purchases);
}
