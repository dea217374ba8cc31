/*
 * Maps each unlockable feature to its store product id string.
 */
package app.billing;

public enum UnlockFeature {
    UNLOCK_APP("app_limitations4");
    
    private final String productId;

    private UnlockFeature(String str) {
        this.productId = str;
    }

    public final String getProductId() {
        return this.productId;
    }
}
