package billing;

import java.util.List;

/**
 * Delivers the billing result together with the purchases list; the list is raw-typed.
 */
public interface PurchasesResponseListener {
    void onPurchasesResponse(com.android.billingclient.api.d_2 billingResult, List purchases);
}
