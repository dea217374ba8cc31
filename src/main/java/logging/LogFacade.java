package logging;

import kotlin.jvm.internal.Intrinsics;

/**
 * Every instance forwards to one static delegate. Replacing the delegate affects all callers at
 * once.
 */
public final class LogFacade implements Logger {
    public static final LogFacade INSTANCE;
    private static Logger delegate;

    @Override
    public void warning(Object obj, String str, Throwable th) {
        delegate.warning(obj, str, th);
    }

    @Override
    public void debug(Object obj, String str, Throwable th) {
        delegate.debug(obj, str, th);
    }

    @Override
    public void info(Object obj, String str, Throwable th) {
        delegate.info(obj, str, th);
    }

    @Override
    public void verbose(Object obj, String str, Throwable th) {
        delegate.verbose(obj, str, th);
    }

    @Override
    public void error(Object obj, String str, Throwable th) {
        delegate.error(obj, str, th);
    }

    /**
     * Replaces the shared delegate for the whole process, not just for this instance.
     */
    public final void setDelegate(Logger logger) {
        Intrinsics.checkNotNullParameter(logger, "<set-?>");
        delegate = logger;
    }

    /**
     * Kotlin-style entry points: the message alone, or a tag and the message.
     */
    public static void debug(Object obj) {
        INSTANCE.debug(obj, null, null);
    }

    public static void debug(Tagged tag, Object obj) {
        INSTANCE.debug(obj, tag.tag(), null);
    }

    public static void info(Object obj) {
        INSTANCE.info(obj, null, null);
    }

    public static void warning(Object obj) {
        INSTANCE.warning(obj, null, null);
    }

    private LogFacade() {
    }

    static {
        LogFacade logFacade = new LogFacade();
        INSTANCE = logFacade;
        // Starts as a no-op, so messages logged before setDelegate is called are dropped.
        delegate = new NoOpLogger();
    }
}
