/*
 * Starts the manifest's Application under Robolectric and checks the Koin setup it makes. Every
 * class in the lookedUp list must resolve from the global Koin, and BillingManager must come back
 * as one shared object. The start must also write its log lines through Crashlytics. Koin is
 * stopped after each test, so the next application start can start it again.
 */
package app.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.Koin;
import org.koin.core.context.DefaultContextExtKt;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.jvm.internal.Reflection;

/**
 * The manifest's Application installs the Crashlytics log delegate and starts Koin with every
 * module; each class that the app looks up in Koin resolves, with its whole graph.
 */
@RunWith(RobolectricTestRunner.class)
public class KoinModulesTest {
    @After
    public void stopKoin() {
        // Without this, the next test's application start would find Koin already started.
        DefaultContextExtKt.stopKoin();
    }

    private static Object get(Koin koin, Class<?> type) {
        // Koin's get takes a Kotlin class, so the Java class is wrapped; the two nulls pass no
        // qualifier and no parameters.
        return koin.get(Reflection.getOrCreateKotlinClass(type), null, null);
    }

    @Test
    public void everyClassLookedUpResolves() {
        Context context = RuntimeEnvironment.getApplication();
        // With no @Config application set, the runner starts the manifest's Application class, not
        // a plain one.
        assertEquals(com.welvitra.multistopwatch.ui.Application.class, context.getClass());
        // The application start already started Koin, so the global context holds it.
        Koin koin = GlobalContext.INSTANCE.get();
        Class<?>[] lookedUp = {
                app.board.StopwatchListViewModel.class,
                ui.stopwatch.StopwatchInfoViewModel.class,
                ui.home.HomeViewModel.class,
                app.history.HistoryRecordDetailsViewModel.class,
                app.history.HistoryListViewModel.class,
                app.history.SharedHistoryViewModel.class,
                app.history.RenameViewModel.class,
                viewmodel.SettingsViewModel.class,
                common.DefaultConfig.class,
                com.welvitra.multistopwatch.domain.settings.LoadSettingsUseCase.class,
                app.stopwatch.StopRunningStopwatchesUseCase.class,
                app.board.TimeSplitter.class,
                app.billing.BillingManager.class,
        };
        for (Class<?> type : lookedUp) {
            // The class name is the failure message, so a failing lookup names its type.
            assertNotNull(type.getName(), get(koin, type));
        }
        // Singletons come back as the same object.
        assertEquals(get(koin, app.billing.BillingManager.class), get(koin, app.billing.BillingManager.class));
    }

    @Test
    public void startLogsThroughTheCrashlyticsDelegate() {
        // Getting the application makes sure its start has run before the logs are read.
        RuntimeEnvironment.getApplication();
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        assertTrue(crashlytics.isCrashlyticsCollectionEnabled());
        List<String> logs = crashlytics.getLogs();
        // Each log entry carries a D: prefix before the message text.
        assertTrue(logs.toString(), logs.contains("D: Koin set up"));
        assertTrue(logs.toString(), logs.contains("D: Starting the app"));
    }
}
