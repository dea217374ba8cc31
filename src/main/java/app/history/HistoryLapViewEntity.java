/*
 * Holds the three texts of one lap row as an immutable value with field-by-field equality: its
 * ordinal label, the lap's length and its time point. Each text is resolved with a Context only
 * when shown.
 */
package app.history;

import text.MessageText;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryLapViewEntity {
   private final MessageText ordinalNumber;
   private final MessageText lapLength;
   private final MessageText timePoint;

   public HistoryLapViewEntity(MessageText ordinalNumber, MessageText lapLength, MessageText timePoint) {
      Intrinsics.checkNotNullParameter(ordinalNumber, "ordinalNumber");
      Intrinsics.checkNotNullParameter(lapLength, "lapLength");
      Intrinsics.checkNotNullParameter(timePoint, "timePoint");
      this.ordinalNumber = ordinalNumber;
      this.lapLength = lapLength;
      this.timePoint = timePoint;
   }

   public final MessageText getLapLength() {
      return this.lapLength;
   }

   public final MessageText getOrdinalNumber() {
      return this.ordinalNumber;
   }

   public final MessageText getTimePoint() {
      return this.timePoint;
   }

   /**
    * Two laps are equal only when all three MessageText fields are equal, so the result depends on
    * how MessageText defines equality.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof HistoryLapViewEntity)) {
         return false;
      } else {
         HistoryLapViewEntity otherEntity = (HistoryLapViewEntity)other;
         if (!Intrinsics.areEqual(this.ordinalNumber, otherEntity.ordinalNumber)) {
            return false;
         } else if (!Intrinsics.areEqual(this.lapLength, otherEntity.lapLength)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.timePoint, otherEntity.timePoint);
         }
      }
   }

   public int hashCode() {
      // Combines the three field hashes with the usual 31 multiplier, in the same order equals
      // checks them: (ordinal * 31 + length) * 31 + time point.
      return (this.ordinalNumber.hashCode() * 31 + this.lapLength.hashCode()) * 31 + this.timePoint.hashCode();
   }

   public String toString() {
      return "HistoryLapViewEntity(ordinalNumber=" + this.ordinalNumber + ", lapLength=" + this.lapLength + ", timePoint=" + this.timePoint + ')';
   }
}
