package app.board
/**
 * The time entered in [EditTimeDialogFragment], one value per field.
 */
data class TimeInput(
    val hours: Long,
    val minutes: Long,
    val seconds: Long,
    val millis: Long,
)
