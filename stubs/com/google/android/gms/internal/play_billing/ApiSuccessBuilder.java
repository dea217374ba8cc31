// Stand-in for a Play Billing internal logging message builder (com.android.billingclient:billing is not served here).
package com.google.android.gms.internal.play_billing;

public final class ApiSuccessBuilder {
    private int eventType;

    ApiSuccessBuilder() {
    }

    public ApiSuccessBuilder setEventType(int eventType) {
        this.eventType = eventType;
        return this;
    }

    public ApiSuccess build() {
        return new ApiSuccess(eventType);
    }
}
