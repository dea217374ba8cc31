package common

import android.content.Context
import app.board.TimeFormats
import app.board.TimeSplitter
import text.MessageText

/**
 * Formats a length of time in ms as the stopwatch shows it: hours (days folded in), minutes and
 * seconds with two digits, then tenths of a second. 3723400 gives "01:02:03.4".
 */
class TimeLengthMapper(private val timeSplitter: TimeSplitter) {

    fun map(millis: Long): MessageText {
        val time = timeSplitter.split(millis)
        val format = TimeFormats.getTwoDigitFormat()
        val text = format.format(time.days * 24 + time.hours) + ":" + format.format(time.minutes) + ":" +
                format.format(time.seconds) + "." + time.millis / 100
        return MessageText(provider = FixedText(text))
    }

    /** A text known in advance; equal texts compare equal, so view entities built from them do too. */
    private data class FixedText(private val text: String) : (Context) -> String {
        override fun invoke(context: Context): String = text
    }
}
