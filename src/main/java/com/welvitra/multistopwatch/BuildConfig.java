package com.welvitra.multistopwatch;

/**
 * The app's build flags (what the Android build generates as BuildConfig).
 */
public final class BuildConfig {
    /** Crash reporting, and the LogFacade delegate that feeds it, are on in this build. */
    public static final boolean ENABLE_CRASHLYTICS = true;

    private BuildConfig() {
    }
}
