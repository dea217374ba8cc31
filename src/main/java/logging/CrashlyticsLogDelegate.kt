package logging

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Hands every log message to Crashlytics as a log line; a throwable, whether given as the
 * message or alongside it, is recorded as a non-fatal exception too.
 */
class CrashlyticsLogDelegate(
    private val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
) : Logger {

    override fun debug(message: Any?, tag: String?, throwable: Throwable?) = log("D", message, tag, throwable)

    override fun error(message: Any?, tag: String?, throwable: Throwable?) = log("E", message, tag, throwable)

    override fun info(message: Any?, tag: String?, throwable: Throwable?) = log("I", message, tag, throwable)

    override fun verbose(message: Any?, tag: String?, throwable: Throwable?) = log("V", message, tag, throwable)

    override fun warning(message: Any?, tag: String?, throwable: Throwable?) = log("W", message, tag, throwable)

    private fun log(level: String, message: Any?, tag: String?, throwable: Throwable?) {
        crashlytics.log(if (tag == null) "$level: $message" else "$level/$tag: $message")
        (throwable ?: message as? Throwable)?.let { crashlytics.recordException(it) }
    }
}
