/*
 * Holds what one stopwatch row shows: id, name, state, lap count and the last lap's text. equals
 * walks the five fields in declaration order and stops at the first difference, comparing
 * primitives with != and references with Intrinsics.areEqual. hashCode folds the same five fields
 * with multiplier 31, so equal instances hash alike.
 */
package app.board;
import kotlin.jvm.internal.Intrinsics;

import text.MessageText;

/**
 * View state for one stopwatch row; lastLap may be null, while name and state are hashed directly.
 */
public final class StopwatchViewEntity {
   private final long id;
   private final String name;
   private final StopwatchState state;
   private final int lapCount;
   private final MessageText lastLap;

   public final long getId() {
      return this.id;
   }

   public final String getName() {
      return this.name;
   }

   public final StopwatchState getState() {
      return this.state;
   }

   public final int getLapCount() {
      return this.lapCount;
   }

   public final MessageText getLastLap() {
      return this.lastLap;
   }

   /**
    * lapCount and lastLap are stored independently; nothing here checks that they agree or that
    * the values are non-null.
    */
   public StopwatchViewEntity(long id, String name, StopwatchState state, int lapCount, MessageText lastLap) {
      this.id = id;
      this.name = name;
      this.state = state;
      this.lapCount = lapCount;
      this.lastLap = lastLap;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof StopwatchViewEntity)) {
         return false;
      } else {
         StopwatchViewEntity entity = (StopwatchViewEntity)other;
         // The primitive id is compared first, so rows with different ids fail without touching
         // the name or state.
         if (this.id != entity.id) {
            return false;
         } else if (!Intrinsics.areEqual(this.name, entity.name)) {
            return false;
         } else if (!Intrinsics.areEqual(this.state, entity.state)) {
            return false;
         } else if (this.lapCount != entity.lapCount) {
            return false;
         } else {
            return Intrinsics.areEqual(this.lastLap, entity.lastLap);
         }
      }
   }

   @Override
   public int hashCode() {
      // name and state must be non-null here; equals tolerates null for them.
      int result = ((Long.hashCode(this.id) * 31 + this.name.hashCode()) * 31 + this.state.hashCode()) * 31 + this.lapCount;
      MessageText lastLap = this.lastLap;
      // A null lastLap contributes 0, so it still hashes consistently with equals.
      result = result * 31 + (lastLap == null ? 0 : lastLap.hashCode());
      // Example: id 0, name hash 1, state hash 2, lapCount 3 and a null lastLap give ((1*31 +
      // 2)*31 + 3)*31 + 0 = 31806.
      return result;
   }

   @Override
   public String toString() {
      long id = this.id;
      String name = this.name;
      StopwatchState state = this.state;
      int lapCount = this.lapCount;
      MessageText lastLap = this.lastLap;
      return "StopwatchViewEntity(id=" + id + ", name=" + name + ", state=" + state + ", lapCount=" + lapCount + ", lastLap=" + lastLap + ")";
   }
}
