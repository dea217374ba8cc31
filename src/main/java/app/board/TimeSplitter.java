/*
 * Splits a millisecond count into days, hours, minutes, seconds and millis by dividing and
 * subtracting at each step; for example, 90061001 gives 1, 1, 1, 1, 1.
 */
package app.board;

import android.text.format.DateUtils;

public final class TimeSplitter {

	public final FormattedTime split(long value) {
		// Java division truncates toward zero, so a negative value gives parts that are all zero
		// or negative; for example, -1500 gives -1 second and -500 millis.
		long days = value/DateUtils.DAY_IN_MILLIS;
		long remaining = value - days * DateUtils.DAY_IN_MILLIS;
		long hours = remaining/DateUtils.HOUR_IN_MILLIS;
		remaining = remaining - hours * DateUtils.HOUR_IN_MILLIS;
		long minutes = remaining/DateUtils.MINUTE_IN_MILLIS;
		remaining = remaining - minutes * DateUtils.MINUTE_IN_MILLIS;
		long seconds = remaining/DateUtils.SECOND_IN_MILLIS;
		remaining = remaining - seconds * DateUtils.SECOND_IN_MILLIS;
		long millis = remaining;
		return new FormattedTime(days, hours, minutes, seconds, millis);
	}
}
