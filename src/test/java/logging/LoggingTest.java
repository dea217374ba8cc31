/*
 * Checks that LogFacade passes each call to whatever delegate is set. With the Crashlytics
 * delegate, debug and info lines reach the Crashlytics log list, and a throwable is also recorded
 * as an exception. With a recording logger, Koin's own messages arrive through KoinLogger. Both
 * tests replace the delegate on the shared singleton, and resetDelegate puts a NoOpLogger back
 * after each one.
 */
package logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.koin.core.KoinApplication;
import org.koin.core.logger.LoggerKt;
import org.koin.dsl.ModuleDSLKt;

import kotlin.Unit;
import com.welvitra.multistopwatch.BuildConfig;

public class LoggingTest {
    /** Records every call as "level|tag|message". */
    private static final class RecordingLogger implements Logger {
        final List<String> lines = new ArrayList<>();

        private void add(String level, Object message, String tag) {
            // Joins level, tag and message with "|", so Koin's info line starts "I|" followed by
            // its tag.
            lines.add(level + "|" + tag + "|" + message);
        }

        @Override public void debug(Object message, String tag, Throwable throwable) { add("D", message, tag); }
        @Override public void error(Object message, String tag, Throwable throwable) { add("E", message, tag); }
        @Override public void info(Object message, String tag, Throwable throwable) { add("I", message, tag); }
        @Override public void verbose(Object message, String tag, Throwable throwable) { add("V", message, tag); }
        @Override public void warning(Object message, String tag, Throwable throwable) { add("W", message, tag); }
    }

    @After
    public void resetDelegate() {
        // LogFacade.INSTANCE is shared by the whole process; without this reset, the next test
        // would still write to the delegate set here.
        LogFacade.INSTANCE.setDelegate(new NoOpLogger());
    }

    @Test
    public void logFacadeForwardsToTheCrashlyticsDelegateThatStartInstalls() {
        // What Application.initLogging does with this build's flag.
        assertTrue(BuildConfig.ENABLE_CRASHLYTICS);
        LogFacade.INSTANCE.setDelegate(new CrashlyticsLogDelegate());
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        // Crashlytics may already hold entries from earlier tests, so counts are taken first and
        // only the new entries are compared.
        int logsBefore = crashlytics.getLogs().size();
        int exceptionsBefore = crashlytics.getRecordedExceptions().size();

        // Only a message is given, so the line has no tag and must read "D: Koin set up".
        Logger.LoggerDefaults.debug(LogFacade.INSTANCE, "Koin set up", null, null, 6, null);
        LogFacade.debug(LogTag.DEFAULT, "Loading history items");
        IllegalStateException failure = new IllegalStateException("Can't add lap");
        // An info call with a throwable logs the throwable's text after "I: " and records the same
        // throwable as an exception.
        LogFacade.info(failure);

        List<String> logs = crashlytics.getLogs();
        assertEquals(3, logs.size() - logsBefore);
        assertEquals("D: Koin set up", logs.get(logsBefore));
        // With a tag, "/" and the tag's name follow the level, here MultiStopwatch for the default
        // tag.
        assertEquals("D/MultiStopwatch: Loading history items", logs.get(logsBefore + 1));
        assertEquals("I: " + failure, logs.get(logsBefore + 2));
        List<Throwable> exceptions = crashlytics.getRecordedExceptions();
        assertEquals(1, exceptions.size() - exceptionsBefore);
        assertEquals(failure, exceptions.get(exceptionsBefore));
    }

    @Test
    public void koinLogReachesLogFacadeThroughKoinLogger() {
        RecordingLogger recorder = new RecordingLogger();
        LogFacade.INSTANCE.setDelegate(recorder);

        // Loading one empty module makes Koin log, at info level under its own tag, that 0
        // definitions were loaded.
        KoinApplication application = KoinApplication.Companion.init();
        application.logger(new KoinLogger());
        application.modules(Collections.singletonList(ModuleDSLKt.module(false, module -> Unit.INSTANCE)));
        application.close();

        boolean loaded = false;
        for (String line : recorder.lines) {
            // Scans every line, since Koin may log other lines before or after this one; on
            // failure, the message shows all recorded lines.
            loaded |= line.startsWith("I|" + LoggerKt.KOIN_TAG + "|loaded 0 definitions");
        }
        assertTrue(recorder.lines.toString(), loaded);
    }
}
