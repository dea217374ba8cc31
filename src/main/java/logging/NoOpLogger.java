/*
 * Logger that discards every call; LogFacade uses it until setDelegate installs a real logger.
 */
package logging;

public class NoOpLogger implements Logger {
    @Override
    public void debug(Object message, String tag, Throwable throwable) {
    }

    @Override
    public void error(Object message, String tag, Throwable throwable) {
    }

    @Override
    public void info(Object message, String tag, Throwable throwable) {
    }

    @Override
    public void verbose(Object message, String tag, Throwable throwable) {
    }

    @Override
    public void warning(Object message, String tag, Throwable throwable) {
    }
}
