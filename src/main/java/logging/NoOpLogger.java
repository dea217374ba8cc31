package logging;

/**
 * Discards every message. LogFacade uses it until a real delegate is set.
 */
public class NoOpLogger implements Logger {
    @Override
    public void debug(Object obj, String str, Throwable th) {
    }

    @Override
    public void error(Object obj, String str, Throwable th) {
    }

    @Override
    public void info(Object obj, String str, Throwable th) {
    }

    @Override
    public void verbose(Object obj, String str, Throwable th) {
    }

    @Override
    public void warning(Object obj, String str, Throwable th) {
    }
}
