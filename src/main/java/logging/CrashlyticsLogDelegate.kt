package logging

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Hands every log message to Crashlytics as a log line; a throwable, whether given as the
 * message or alongside it, is recorded as a non-fatal exception too.
 */
class CrashlyticsLogDelegate(
    private val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
) : Logger {

    override fun debug(obj: Any?, str: String?, th: Throwable?) = log("D", obj, str, th)

    override fun error(obj: Any?, str: String?, th: Throwable?) = log("E", obj, str, th)

    override fun info(obj: Any?, str: String?, th: Throwable?) = log("I", obj, str, th)

    override fun verbose(obj: Any?, str: String?, th: Throwable?) = log("V", obj, str, th)

    override fun warning(obj: Any?, str: String?, th: Throwable?) = log("W", obj, str, th)

    private fun log(level: String, message: Any?, tag: String?, throwable: Throwable?) {
        crashlytics.log(if (tag == null) "$level: $message" else "$level/$tag: $message")
        (throwable ?: message as? Throwable)?.let { crashlytics.recordException(it) }
    }
}
