package logging;

public interface Logger {

    /**
     * Default-argument entry points: each set bit of the mask replaces the matching argument with null.
     */
    abstract class LoggerDefaults {
        public static void debug(Logger logger, Object obj, String str, Throwable th, int mask, Object marker) {
            // Any non-null marker is rejected before anything is logged.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: d");
            }
            if ((mask & 1) != 0) {
                obj = null;
            }
            if ((mask & 2) != 0) {
                str = null;
            }
            if ((mask & 4) != 0) {
                th = null;
            }
            logger.debug(obj, str, th);
        }

        public static void error(Logger logger, Object obj, String str, Throwable th, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: e");
            }
            if ((mask & 1) != 0) {
                obj = null;
            }
            if ((mask & 2) != 0) {
                str = null;
            }
            if ((mask & 4) != 0) {
                th = null;
            }
            logger.error(obj, str, th);
        }

        public static void info(Logger logger, Object obj, String str, Throwable th, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: tmp");
            }
            if ((mask & 1) != 0) {
                obj = null;
            }
            if ((mask & 2) != 0) {
                str = null;
            }
            if ((mask & 4) != 0) {
                th = null;
            }
            logger.info(obj, str, th);
        }

        public static void verbose(Logger logger, Object obj, String str, Throwable th, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: v");
            }
            if ((mask & 1) != 0) {
                obj = null;
            }
            if ((mask & 2) != 0) {
                str = null;
            }
            if ((mask & 4) != 0) {
                th = null;
            }
            logger.verbose(obj, str, th);
        }

        public static void warning(Logger logger, Object obj, String str, Throwable th, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: w");
            }
            if ((mask & 1) != 0) {
                obj = null;
            }
            if ((mask & 2) != 0) {
                str = null;
            }
            if ((mask & 4) != 0) {
                th = null;
            }
            logger.warning(obj, str, th);
        }
    }

    void debug(Object obj, String str, Throwable th);

    void error(Object obj, String str, Throwable th);

    void info(Object obj, String str, Throwable th);

    void verbose(Object obj, String str, Throwable th);

    void warning(Object obj, String str, Throwable th);
}
