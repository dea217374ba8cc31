package logging;

import collectionutils.m_2;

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
        m_2.f(logger, "<set-?>");
        delegate = logger;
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
