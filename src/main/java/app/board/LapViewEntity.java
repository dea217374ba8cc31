/*
 * Holds the three display texts of one lap row: its ordinal number, its lap length and its time
 * point. The texts are only stored and returned; equals compares all three and hashCode combines
 * the same three, so equal entities hash alike.
 */
package app.board;
import kotlin.jvm.internal.Intrinsics;

import text.MessageText;

/**
 * Value object for one lap row; equality covers all three texts.
 */
public final class LapViewEntity {
   private final MessageText ordinalNumber;
   private final MessageText lapLength;
   private final MessageText timePoint;

   public final MessageText getOrdinalNumber() {
      return this.ordinalNumber;
   }

   public final MessageText getLapLength() {
      return this.lapLength;
   }

   public final MessageText getTimePoint() {
      return this.timePoint;
   }

   /**
    * No null checks are made here, so a null text is accepted and only fails later if hashCode is
    * called.
    */
   public LapViewEntity(MessageText ordinalNumber, MessageText lapLength, MessageText timePoint) {
      this.ordinalNumber = ordinalNumber;
      this.lapLength = lapLength;
      this.timePoint = timePoint;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LapViewEntity)) {
         return false;
      } else {
         LapViewEntity entity = (LapViewEntity)other;
         // Intrinsics.areEqual counts two nulls as equal and otherwise calls equals; the first
         // field that differs ends the check.
         if (!Intrinsics.areEqual(this.ordinalNumber, entity.ordinalNumber)) {
            return false;
         } else if (!Intrinsics.areEqual(this.lapLength, entity.lapLength)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.timePoint, entity.timePoint);
         }
      }
   }

   @Override
   public int hashCode() {
      // All three fields must be non-null here. Example: field hashes 1, 2 and 3 give (1*31 +
      // 2)*31 + 3 = 1026.
      return (this.ordinalNumber.hashCode() * 31 + this.lapLength.hashCode()) * 31 + this.timePoint.hashCode();
   }

   @Override
   public String toString() {
      MessageText ordinalNumber = this.ordinalNumber;
      MessageText lapLength = this.lapLength;
      return "StopwatchLapViewEntity(ordinalNumber=" + ordinalNumber + ", lapLength=" + lapLength + ", timePoint=" + this.timePoint + ")";
   }
}
