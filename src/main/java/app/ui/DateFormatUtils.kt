package app.ui

import android.content.Context
import android.text.format.DateUtils

object DateFormatUtils {
    /**
     * Date and time of a timestamp in the device's locale, e.g. "March 5, 2024, 14:30".
     */
    @JvmStatic
    fun formatDate(context: Context, millis: Long): String =
        DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_TIME)
}
