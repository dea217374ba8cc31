/*
 * Routes every log call through a single static Logger delegate that starts as a NoOpLogger and
 * can be replaced with setDelegate. Static helpers call INSTANCE with null for the missing tag or
 * throwable.
 */
package logging;

import kotlin.jvm.internal.Intrinsics;

public final class LogFacade implements Logger {
    public static final LogFacade INSTANCE;
    /**
     * Shared by every caller through INSTANCE; it holds the NoOpLogger until setDelegate runs.
     */
    private static Logger delegate;

    @Override
    public void warning(Object message, String tag, Throwable throwable) {
        delegate.warning(message, tag, throwable);
    }

    @Override
    public void debug(Object message, String tag, Throwable throwable) {
        delegate.debug(message, tag, throwable);
    }

    @Override
    public void info(Object message, String tag, Throwable throwable) {
        delegate.info(message, tag, throwable);
    }

    @Override
    public void verbose(Object message, String tag, Throwable throwable) {
        delegate.verbose(message, tag, throwable);
    }

    @Override
    public void error(Object message, String tag, Throwable throwable) {
        delegate.error(message, tag, throwable);
    }

    /**
     * Rejects null; the new logger takes effect for all later calls process-wide.
     */
    public final void setDelegate(Logger logger) {
        Intrinsics.checkNotNullParameter(logger, "<set-?>");
        delegate = logger;
    }

    /**
     * Kotlin-style entry points: the message alone, or a tag and the message.
     */
    public static void debug(Object message) {
        INSTANCE.debug(message, null, null);
    }

    public static void debug(Tagged tag, Object message) {
        // tag must be non-null, because tag() is called on it.
        INSTANCE.debug(message, tag.tag(), null);
    }

    public static void info(Object message) {
        INSTANCE.info(message, null, null);
    }

    public static void warning(Object message) {
        INSTANCE.warning(message, null, null);
    }

    private LogFacade() {
    }

    static {
        // INSTANCE is set first, then the delegate, so logging before setDelegate is discarded
        // rather than failing.
        LogFacade logFacade = new LogFacade();
        INSTANCE = logFacade;
        delegate = new NoOpLogger();
    }
}
