package versions;

import android.os.Build;

/**
 * Answers whether the device runs at least a given Android release.
 */
public final class VersionCheck {
    private VersionCheck() {
    }

    public static boolean isAtLeastKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
