/*
 * Carries a purchase token. Instances come from the builder, whose build rejects a missing token
 * with IllegalArgumentException; otherwise it creates the object and sets the token through the
 * package-level setter.
 */
package billing;

public final class ConsumeParams {
    private String token;

    /**
     * The marker argument is unused; package-private access keeps construction within the package,
     * where build passes null.
     */
    ConsumeParams(ConsumeParamsMarker marker) {
    }

    static void setToken(ConsumeParams consumeParams, String token) {
        consumeParams.token = token;
    }

    public static Builder builder() {
        return new Builder(null);
    }

    public String getToken() {
        return this.token;
    }

    public static final class Builder {
        private String token;

        Builder(ConsumeParamsBuilderMarker marker) {
        }

        public ConsumeParams build() {
            String token = this.token;
            if (token != null) {
                ConsumeParams consumeParams = new ConsumeParams(null);
                ConsumeParams.setToken(consumeParams, token);
                return consumeParams;
            }
            throw new IllegalArgumentException("Purchase token must be set");
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }
    }
}
