/*
 * Immutable value for one stopwatch within a history record: id, name, duration and laps.
 * Equality, hashing and the text form use all four fields.
 */
package com.welvitra.multistopwatch.domain.history;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class StopwatchHistoryEntity {
  private final long id;

  private final String name;

  private final long duration;

  /**
   * Raw list, filled with Lap objects by StopwatchHistoryEntityMapper. The reference is stored as
   * given, so later changes to that list show through getLaps, equals and hashCode.
   */
  private final List laps;

  public StopwatchHistoryEntity(long id, String name, long duration, List laps) {
    Intrinsics.checkNotNullParameter(name, "name");
    // Both name and laps are checked for null, which lets hashCode call their hashCode without
    // guards.
    Intrinsics.checkNotNullParameter(laps, "laps");
    this.id = id;
    this.name = name;
    this.duration = duration;
    this.laps = laps;
  }

  public final long getDuration() {
    return this.duration;
  }

  public final long getId() {
    return this.id;
  }

  public final List getLaps() {
    return this.laps;
  }

  public final String getName() {
    return this.name;
  }

  @Override
  public boolean equals(Object other) {
    if ((this == other)) return true;
    if (!(other instanceof StopwatchHistoryEntity)) return false;
    StopwatchHistoryEntity otherEntity = (StopwatchHistoryEntity) other;
    if (this.id != otherEntity.id) return false;
    if (!Intrinsics.areEqual(this.name, otherEntity.name)) return false;
    if (this.duration != otherEntity.duration) return false;
    // Uses list equality, so laps must match element by element and in the same order.
    if (!Intrinsics.areEqual(this.laps, otherEntity.laps)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    StopwatchHistoryEntity $this$hashCode = this;
    int result = Long.hashCode($this$hashCode.id);
    result = result * 31 + $this$hashCode.name.hashCode();
    result = result * 31 + Long.hashCode($this$hashCode.duration);
    // Folds the fields with multiplier 31; because the list hash depends on element order, the
    // same laps in another order usually hash differently.
    result = result * 31 + $this$hashCode.laps.hashCode();
    return result;
  }

  @Override
  public String toString() {
    long id = this.id;
    String name = this.name;
    long duration = this.duration;
    List laps = this.laps;
    return "StopwatchHistoryEntity(id=" + id + ", name=" + name + ", duration=" + duration + ", laps=" + laps + ")";
  }
}
