// Stand-in for a Play Billing internal logging message builder (com.android.billingclient:billing is not served here).
package com.google.android.gms.internal.play_billing;

public final class ApiResultBuilder {
    private int responseCode;
    private String debugMessage = "";
    private int reason;

    ApiResultBuilder() {
    }

    public ApiResultBuilder setResponseCode(int responseCode) {
        this.responseCode = responseCode;
        return this;
    }

    public ApiResultBuilder setDebugMessage(String debugMessage) {
        this.debugMessage = debugMessage;
        return this;
    }

    public ApiResultBuilder setReason(int reason) {
        this.reason = reason;
        return this;
    }

    public ApiResult build() {
        return new ApiResult(responseCode, debugMessage, reason);
    }
}
