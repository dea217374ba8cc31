/*
 * Attaches one throwable to another as suppressed, using Throwable.addSuppressed directly when the
 * running SDK level is at least KitKat and the inherited behaviour otherwise. The SDK level is
 * read once, by reflection, in a nested holder class whose static initializer runs on first use. A
 * missing, non-Integer or non-positive level is stored as null, which the level check treats as
 * new enough.
 */
package app.compat;

import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

import kotlin.internal.PlatformImplementations;

/**
 * Compat strategy able to use Throwable.addSuppressed on Android API 19+.
 */
public class AndroidThrowableStrategy extends PlatformImplementations {

    public AndroidThrowableStrategy() {
        super();
    }

    /**
     * A placeholder type that is only loaded and initialized when querying the SDK.
     */
    private static final class SdkInfo {
        /**
         * Null when the level could not be read or was not positive; it is set once, in the static
         * block below.
         */
        public static final Integer sdkInt;

        private SdkInfo() {
        }

        /**
         * Declared before the static block so the instance already exists when querySdkInt runs
         * during class initialization, since static initializers run in textual order.
         */
        private static final SdkInfo instance = new SdkInfo();

        static {
            sdkInt = instance.querySdkInt();
        }

        /**
         * Any throwable from the reflective lookup is swallowed and yields null, and so does a
         * zero or negative SDK_INT.
         */
        private Integer querySdkInt() {
            Class<?> versionClass;
            try {
                versionClass = Class.forName("android.os.Build$VERSION");
                final Object value = versionClass.getField("SDK_INT").get(null);
                if (value instanceof Integer) {
                    if (((Integer) value) > 0) {
                        return (Integer) value;
                    }
                }
            } catch (Throwable e) {
                // ignore
            }
            return null;
        }
    }

    private boolean isAtLeastSdk(int minSdk) {
        // An unknown level passes every minimum, so addSuppressed then takes the direct call.
        if (SdkInfo.sdkInt == null) return true;
        return SdkInfo.sdkInt >= minSdk;
    }

    @Override
    public void addSuppressed(Throwable cause, Throwable exception) {
        Intrinsics.checkNotNullParameter(cause, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");
        // Example: SDK_INT 18 is below KITKAT (19) and goes to the inherited path, while 19,
        // higher or null calls cause.addSuppressed.
        if (isAtLeastSdk(Build.VERSION_CODES.KITKAT)) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressed(cause, exception);
        }
    }
}
