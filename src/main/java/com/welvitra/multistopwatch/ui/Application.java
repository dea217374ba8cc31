/*
 * Sets up the process at start: it forces the dark theme, picks where logs go, and turns crash
 * report collection on or off from the build flag. It then starts dependency injection with the
 * application, store, view model and feature modules. The Koin start and the startup messages are
 * logged through the log facade, so logging is configured before them.
 */
package com.welvitra.multistopwatch.ui;

import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.di.ApplicationModuleKt;
import app.di.StoreModuleKt;
import app.di.ViewModelModuleKt;

import kotlin.jvm.internal.SpreadBuilder;

import org.koin.core.KoinApplication;

import logging.CrashlyticsLogDelegate;
import logging.KoinLogger;

import org.koin.core.module.Module;

import logging.LogFacade;
import logging.Logger;

import com.welvitra.multistopwatch.BuildConfig;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import app.di.FeatureModulesKt;

public final class Application extends android.app.Application {
    private void initLogging() {
        // With the flag off no delegate is set, and only this warning is written to the platform
        // log.
        if (BuildConfig.ENABLE_CRASHLYTICS) {
            LogFacade.INSTANCE.setDelegate(new CrashlyticsLogDelegate());
        } else {
            Log.w("Logger", "All the logs go to /dev/null");
        }
    }

    private void initCrashlytics() {
        final FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
        firebaseCrashlytics.setCrashlyticsCollectionEnabled(BuildConfig.ENABLE_CRASHLYTICS);
    }

    private void initKoin() {
        org.koin.core.context.DefaultContextExtKt.startKoin((KoinApplication koinApplication) -> {
            org.koin.android.ext.koin.KoinExtKt.androidContext(koinApplication, Application.this);

            // Collects the three fixed modules and then every module from the feature list into
            // one array, which becomes the list handed to Koin.
            final SpreadBuilder modules = new SpreadBuilder(4);
            modules.add(ApplicationModuleKt.createApplicationModule(Application.this));
            modules.add(StoreModuleKt.createStoreModule());
            modules.add(ViewModelModuleKt.createViewModelModule());
            modules.addSpread(FeatureModulesKt.createFeatureModules().toArray(new Module[0]));
            koinApplication.modules(CollectionsKt.listOf((Module[]) modules.toArray(new Module[modules.size()])));

            koinApplication.logger(new KoinLogger());
            return Unit.INSTANCE;
        });
        Logger.LoggerDefaults.debug(LogFacade.INSTANCE, "Koin set up", null, null, 6, null);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Dark mode is applied whatever the system setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

        initLogging();
        initCrashlytics();
        initKoin();

        Logger.LoggerDefaults.debug(LogFacade.INSTANCE, "Starting the app", null, null, 6, null);
    }
}
