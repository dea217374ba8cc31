/*
 * Defines a five-level logging contract in which each call takes a message, an optional tag and an
 * optional throwable. LoggerDefaults lets callers drop any of those arguments with a bit mask, and
 * implementations receive null for each dropped one.
 */
package logging;

public interface Logger {

    /**
     * Default-argument entry points: each set bit of the mask replaces the matching argument with null.
     */
    abstract class LoggerDefaults {
        /**
         * A non-null marker throws before logging. Bit 1 clears the message, bit 2 the tag and bit
         * 4 the throwable. For mask 6, bits 2 and 4 are set, so logger.debug(message, null, null)
         * runs; PurchaseAction passes 6 this way.
         */
        public static void debug(Logger logger, Object message, String tag, Throwable throwable, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: debug");
            }
            if ((mask & 1) != 0) {
                message = null;
            }
            if ((mask & 2) != 0) {
                tag = null;
            }
            if ((mask & 4) != 0) {
                throwable = null;
            }
            logger.debug(message, tag, throwable);
        }

        /**
         * Same mask rules as debug, ending in logger.error; with mask 6 only the message reaches
         * the logger.
         */
        public static void error(Logger logger, Object message, String tag, Throwable throwable, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: error");
            }
            if ((mask & 1) != 0) {
                message = null;
            }
            if ((mask & 2) != 0) {
                tag = null;
            }
            if ((mask & 4) != 0) {
                throwable = null;
            }
            logger.error(message, tag, throwable);
        }

        /**
         * Same mask rules as debug, ending in logger.info.
         */
        public static void info(Logger logger, Object message, String tag, Throwable throwable, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: info");
            }
            if ((mask & 1) != 0) {
                message = null;
            }
            if ((mask & 2) != 0) {
                tag = null;
            }
            if ((mask & 4) != 0) {
                throwable = null;
            }
            logger.info(message, tag, throwable);
        }

        /**
         * Same mask rules as debug, ending in logger.verbose.
         */
        public static void verbose(Logger logger, Object message, String tag, Throwable throwable, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: verbose");
            }
            if ((mask & 1) != 0) {
                message = null;
            }
            if ((mask & 2) != 0) {
                tag = null;
            }
            if ((mask & 4) != 0) {
                throwable = null;
            }
            logger.verbose(message, tag, throwable);
        }

        /**
         * Same mask rules as debug, ending in logger.warning.
         */
        public static void warning(Logger logger, Object message, String tag, Throwable throwable, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: warning");
            }
            if ((mask & 1) != 0) {
                message = null;
            }
            if ((mask & 2) != 0) {
                tag = null;
            }
            if ((mask & 4) != 0) {
                throwable = null;
            }
            logger.warning(message, tag, throwable);
        }
    }

    /**
     * Implementations must accept a null tag or throwable, since LoggerDefaults and LogFacade's
     * helpers pass them.
     */
    void debug(Object message, String tag, Throwable throwable);

    void error(Object message, String tag, Throwable throwable);

    void info(Object message, String tag, Throwable throwable);

    void verbose(Object message, String tag, Throwable throwable);

    void warning(Object message, String tag, Throwable throwable);
}
