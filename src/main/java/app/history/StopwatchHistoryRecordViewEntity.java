/*
 * Immutable view model for one stopwatch record row: the record id, name, duration text and list
 * of lap view entities, with value equality over all four.
 */
package app.history;

import text.MessageText;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class StopwatchHistoryRecordViewEntity {
   /**
    * Has no getter and only takes part in equals, hashCode and toString, so two records with the
    * same texts but different ids stay distinct.
    */
   private final long historyRecordId;
   private final String name;
   private final MessageText duration;
   private final List laps;

   public StopwatchHistoryRecordViewEntity(long historyRecordId, String name, MessageText duration, List laps) {
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(duration, "duration");
      Intrinsics.checkNotNullParameter(laps, "laps");
      this.historyRecordId = historyRecordId;
      this.name = name;
      this.duration = duration;
      this.laps = laps;
   }

   public final MessageText getDuration() {
      return this.duration;
   }

   public final List getLaps() {
      return this.laps;
   }

   public final String getName() {
      return this.name;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof StopwatchHistoryRecordViewEntity)) {
         return false;
      } else {
         StopwatchHistoryRecordViewEntity otherEntity = (StopwatchHistoryRecordViewEntity)other;
         if (this.historyRecordId != otherEntity.historyRecordId) {
            return false;
         } else if (!Intrinsics.areEqual(this.name, otherEntity.name)) {
            return false;
         } else if (!Intrinsics.areEqual(this.duration, otherEntity.duration)) {
            return false;
         } else {
            // Lap lists compare element by element in order, so equality of a whole record depends
            // on HistoryLapViewEntity.equals.
            return Intrinsics.areEqual(this.laps, otherEntity.laps);
         }
      }
   }

   public int hashCode() {
      // Combines the same four fields in the same order as equals, using the usual 31 multiplier.
      return (((Long.hashCode(this.historyRecordId) * 31 + this.name.hashCode()) * 31 + this.duration.hashCode()) * 31 + this.laps.hashCode());
   }

   public String toString() {
      return "StopwatchHistoryRecordViewEntity(historyRecordId=" + this.historyRecordId + ", name=" + this.name + ", duration=" + this.duration + ", laps=" + this.laps + ')';
   }
}
