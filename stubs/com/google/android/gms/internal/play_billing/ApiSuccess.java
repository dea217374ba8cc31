// Stand-in for a Play Billing internal logging message (com.android.billingclient:billing is not served here): a successful call with its event type.
package com.google.android.gms.internal.play_billing;

public final class ApiSuccess {
    private final int eventType;

    ApiSuccess(int eventType) {
        this.eventType = eventType;
    }

    public static ApiSuccessBuilder newBuilder() {
        return new ApiSuccessBuilder();
    }

    public int getEventType() {
        return eventType;
    }
}
