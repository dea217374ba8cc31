package logging

import org.koin.core.logger.KOIN_TAG
import org.koin.core.logger.Level
import org.koin.core.logger.Logger

/**
 * Koin's own log, written to LogFacade at the matching level under Koin's own tag.
 */
class KoinLogger : Logger() {

    override fun log(level: Level, msg: String) {
        when (level) {
            Level.DEBUG -> LogFacade.INSTANCE.debug(msg, KOIN_TAG, null)
            Level.INFO -> LogFacade.INSTANCE.info(msg, KOIN_TAG, null)
            Level.ERROR -> LogFacade.INSTANCE.error(msg, KOIN_TAG, null)
            Level.NONE -> Unit
        }
    }
}
