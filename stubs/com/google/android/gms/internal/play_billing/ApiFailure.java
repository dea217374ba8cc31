// Stand-in for a Play Billing internal logging message (com.android.billingclient:billing is not served here): a failed call with its result and event type.
package com.google.android.gms.internal.play_billing;

public final class ApiFailure {
    private final ApiResult result;
    private final int eventType;

    ApiFailure(ApiResult result, int eventType) {
        this.result = result;
        this.eventType = eventType;
    }

    public static ApiFailureBuilder newBuilder() {
        return new ApiFailureBuilder();
    }

    public ApiResult getResult() {
        return result;
    }

    public int getEventType() {
        return eventType;
    }
}
