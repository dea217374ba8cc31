// Stand-in for Play Billing's ProductDetails (com.android.billingclient:billing is not served here).
package com.android.billingclient.api;

/**
 * A product offered for sale: its id and type.
 */
public final class ProductDetails {
    private final String productId;
    private final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }
}
