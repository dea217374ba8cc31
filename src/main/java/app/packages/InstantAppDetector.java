/*
 * Reports whether the app runs as an instant app and caches one answer per application context
 * under the class lock. On O and later it asks the package manager. Before that it tries to load a
 * runtime class through the given context's class loader.
 */
package app.packages;

import android.content.Context;

import versions.VersionCheck;

public abstract class InstantAppDetector {

    private static Context cachedContext = null;

    private static Boolean cachedIsInstantApp = null;

    public static synchronized boolean isInstantApp(Context context) {
        final var applicationContext = context.getApplicationContext();
        // The cached answer is reused only when the same application context object is passed
        // (reference comparison); any other context recomputes and replaces the cache.
        if (cachedContext != null && cachedIsInstantApp != null && cachedContext == applicationContext) {
            return cachedIsInstantApp;
        }

        // Cleared first, so if the lookup below throws, the cache holds null and the next call
        // recomputes.
        cachedIsInstantApp = null;

        if (VersionCheck.isAtLeastO()) {
            cachedIsInstantApp = applicationContext.getPackageManager().isInstantApp();
        } else {
            // Older platforms: probe for the instant apps runtime class
            try {
                // A successful load means instant app; ClassNotFoundException means not, and any
                // other exception propagates.
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                cachedIsInstantApp = true;
            } catch (ClassNotFoundException e) {
                cachedIsInstantApp = false;
            }
        }

        cachedContext = applicationContext;

        return cachedIsInstantApp;
    }
}
