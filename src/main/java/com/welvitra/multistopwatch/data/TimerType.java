/*
 * Lists the timer kinds, each with the fixed integer stored in the database.
 */
package com.welvitra.multistopwatch.data;
import androidx.annotation.Keep;

import lombok.Getter;

@Keep
public enum TimerType {
  STOPWATCH(1),
  TIMER(2);

  @Getter
  private final int dbId;

  TimerType(int dbId) {
    this.dbId = dbId;
  }
}
