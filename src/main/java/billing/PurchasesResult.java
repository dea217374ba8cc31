/*
 * Pairs a billing result with a purchases list. Both are stored as passed, with no null checks,
 * and the untyped List is returned as the same reference.
 */
package billing;

import java.util.List;

public final class PurchasesResult {
    private final com.android.billingclient.api.BillingResult billingResult;
    private final List purchases;

    public PurchasesResult(com.android.billingclient.api.BillingResult billingResult, List purchases) {
        this.purchases = purchases;
        this.billingResult = billingResult;
    }

    public final com.android.billingclient.api.BillingResult getBillingResult() {
        return this.billingResult;
    }

    public final List getPurchases() {
        return this.purchases;
    }
}
