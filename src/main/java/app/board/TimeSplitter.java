package app.board;
public final class TimeSplitter {

	/**
	 * Splits milliseconds into parts. For example, 90061001 gives 1 day, 1 h, 1 min, 1 s, 1 ms.
	 * Negative input gives non-positive parts: -1500 gives -1 s and -500 ms.
	 */
	public final FormattedTime split(long value) {
		long days = value/86400000L;
		long remaining = value - days * 86400000L;
		long hours = remaining/3600000L;
		remaining = remaining - hours * 3600000L;
		long minutes = remaining/60000L;
		remaining = remaining - minutes * 60000L;
		long seconds = remaining/1000L;
		remaining = remaining - seconds * 1000L;
		long millis = remaining;
		return new FormattedTime(days, hours, minutes, seconds, millis);
	}
}
