/*
 * Maps TimerType to and from its stored integer: 1 is STOPWATCH, 2 is TIMER, and any other value
 * throws IllegalArgumentException.
 */
package com.welvitra.multistopwatch.data;
import androidx.annotation.NonNull;

public final class TimerTypeConverter {
  public final int toDbId(TimerType type) {
    return type.getDbId();
  }

  @NonNull
  public final TimerType fromDbId(int dbId) {
    TimerType type;
    if (dbId != 1) {
      if (dbId != 2) {
        throw new IllegalArgumentException("Type with db id " + dbId + " is unexpected");
      }

      type = TimerType.TIMER;
    } else {
      type = TimerType.STOPWATCH;
    }

    return type;
  }
}
