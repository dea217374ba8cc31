package logging

/**
 * The app's log tag. The object itself and [DEFAULT] both stand for it.
 */
object LogTag : Tagged {
    @JvmField
    val DEFAULT: Tagged = this

    override fun tag(): String = "MultiStopwatch"
}
