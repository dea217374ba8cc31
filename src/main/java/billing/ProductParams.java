/*
 * Holds a product type built through Builder, whose build throws IllegalArgumentException when no
 * type was set.
 */
package billing;

public final class ProductParams {
    private final String productType;

    ProductParams(Builder builder, ProductParamsMarker marker) {
        // The type is read from the builder once here, so changing the builder after build does
        // not alter this object; the marker is unused.
        this.productType = Builder.getProductType(builder);
    }

    public static Builder builder() {
        return new Builder(null);
    }

    public final String getProductType() {
        return this.productType;
    }

    public static class Builder {
        private String productType;

        public ProductParams build() {
            if (this.productType != null) {
                return new ProductParams(this, null);
            }
            throw new IllegalArgumentException("Product type must be set");
        }

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        /**
         * Reachable only through ProductParams.builder or from code in this package.
         */
        Builder(ProductParamsBuilderMarker marker) {
        }

        static String getProductType(Builder builder) {
            return builder.productType;
        }
    }
}
