package billing;

import com.google.android.gms.internal.play_billing.g3_2;
import com.google.android.gms.internal.play_billing.h3_2;
import com.google.android.gms.internal.play_billing.k3_2;
import com.google.android.gms.internal.play_billing.l3_2;
import com.google.android.gms.internal.play_billing.n3_2;
import com.google.android.gms.internal.play_billing.p3_2;

public abstract class BillingMessages {
    /**
     * Builds a new message on each call. The result fields are read from billingResult at call
     * time, and reason and eventType are stored as given.
     */
    public static h3_2 buildPurchaseResponse(int reason, int eventType, com.android.billingclient.api.d_2 billingResult) {
        g3_2 builder = h3_2.x();
        n3_2 resultBuilder = p3_2.w();
        resultBuilder.q(billingResult.b());
        resultBuilder.p(billingResult.a());
        resultBuilder.r(reason);
        builder.p(resultBuilder);
        builder.q(eventType);
        return (h3_2) builder.f();
    }

    /**
     * The message carries the event type alone.
     */
    public static l3_2 buildStatusResponse(int eventType) {
        k3_2 builder = l3_2.w();
        builder.p(eventType);
        return (l3_2) builder.f();
    }
}
