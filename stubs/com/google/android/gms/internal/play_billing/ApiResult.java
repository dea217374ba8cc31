// Stand-in for a Play Billing internal logging message (com.android.billingclient:billing is not served here): a billing result with the reason of the failure.
package com.google.android.gms.internal.play_billing;

public final class ApiResult {
    private final int responseCode;
    private final String debugMessage;
    private final int reason;

    ApiResult(int responseCode, String debugMessage, int reason) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
        this.reason = reason;
    }

    public static ApiResultBuilder newBuilder() {
        return new ApiResultBuilder();
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    public int getReason() {
        return reason;
    }
}
