/*
 * Keeps an unlock id in the PaymentsRepository shared preferences and reports the app as unlocked
 * while a non-empty id is stored.
 */
package app.repository;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public class AppUnlockStore {
    private final SharedPreferences preferences;

    public AppUnlockStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Mode 0 is Context.MODE_PRIVATE.
        this.preferences = context.getSharedPreferences("PaymentsRepository", 0);
    }

    public boolean isAppUnlocked() {
        CharSequence string = this.preferences.getString("appUnlockId", null);
        return string != null && string.length() > 0;
    }

    public void setAppUnlockId(String str) {
        // The write is skipped when the stored id already equals str, so repeated calls with the
        // same id cost nothing; apply saves asynchronously.
        if (!Intrinsics.areEqual(this.preferences.getString("appUnlockId", null), str))
            this.preferences.edit().putString("appUnlockId", str).apply();
    }
}
