// Stand-in for a Play Billing internal logging message builder (com.android.billingclient:billing is not served here).
package com.google.android.gms.internal.play_billing;

public final class ApiFailureBuilder {
    private ApiResult result;
    private int eventType;

    ApiFailureBuilder() {
    }

    /** Takes the result as the builder holds it now. */
    public ApiFailureBuilder setResult(ApiResultBuilder result) {
        this.result = result.build();
        return this;
    }

    public ApiFailureBuilder setEventType(int eventType) {
        this.eventType = eventType;
        return this;
    }

    public ApiFailure build() {
        return new ApiFailure(result, eventType);
    }
}
