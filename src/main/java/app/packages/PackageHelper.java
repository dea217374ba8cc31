/*
 * Wraps a Context to answer permission, package-info and caller-identity queries.
 * isCallingInstantApp checks the binder caller: for this process's own uid it delegates to
 * InstantAppDetector, and for other callers it maps the uid to a package name on O and later.
 * isPackageOwnedByUid verifies ownership through AppOpsManager.checkPackage on KitKat and later,
 * and by scanning the uid's package list before that.
 */
package app.packages;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import versions.VersionCheck;

/**
 * Helper class with utility methods for apps to query/get application
 * specific info.
 */
public class PackageHelper {

    /**
     * Every query in this class goes through this context.
     */
    protected final Context context;

    public PackageHelper(Context context) {
        this.context = context;
    }

    public int checkCallingOrSelfPermission(String permission) {
        return this.context.checkCallingOrSelfPermission(permission);
    }

    public ApplicationInfo getApplicationInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(packageName, flags);
    }

    public boolean isCallingInstantApp() {
        // When the caller is this process itself, the result comes from the detector's cache for
        // this context.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantAppDetector.isInstantApp(this.context);
        }

        if (VersionCheck.isAtLeastO()) {
            // A null name for an unknown uid falls through to false, and before O any foreign
            // caller is reported as not instant.
            final var packageName = context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (packageName != null) {
                return context.getPackageManager().isInstantApp(packageName);
            }
        }

        return false;
    }

    public final boolean isPackageOwnedByUid(int uid, String packageName) {
        if (VersionCheck.isAtLeastKitKat()) {
            try {
                // checkPackage throws SecurityException when the package does not belong to the
                // uid, which becomes false; returning normally means ownership.
                final var appOpsManager = (AppOpsManager)context.getSystemService(
                        Context.APP_OPS_SERVICE
                );
                // Only SecurityException is caught, so a missing service raises this exception to
                // the caller.
                if (appOpsManager == null) throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
                appOpsManager.checkPackage(uid, packageName);
                return true;
            } catch (SecurityException e) {
                return false;
            }
        }

        // A null package name or a null list gives false. Example: packages ["a", "b"] and
        // packageName "b" match on the second element and return true.
        final var packagesForUid = this.context.getPackageManager().getPackagesForUid(uid);
        if (packageName != null && packagesForUid != null) {
            for (int i = 0; i < packagesForUid.length; i++) {
                if (packageName.equals(packagesForUid[i])) {
                    return true;
                }
            }
        }

        return false;
    }
}
