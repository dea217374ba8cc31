package app.board
/**
 * A time length split into its parts by [TimeSplitter.split].
 */
data class FormattedTime(
    val days: Long,
    val hours: Long,
    val minutes: Long,
    val seconds: Long,
    val millis: Long,
)
