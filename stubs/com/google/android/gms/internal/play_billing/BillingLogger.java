// Stand-in for the Play Billing library's internal logger (com.android.billingclient:billing is not served here).
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class BillingLogger {
    private BillingLogger() {
    }

    public static void warning(String tag, String message) {
        Log.w(tag, message);
    }
}
