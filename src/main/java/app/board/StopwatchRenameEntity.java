/*
 * Parcelable value that pairs a stopwatch id with a name so both can travel together through a
 * Bundle or Intent. writeToParcel writes the id and then the name, and RenameEntityCreator reads
 * them back in that same order, so changing either side alone would misread the parcel. Equality
 * and hash use both fields.
 */
package app.board;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class StopwatchRenameEntity implements Parcelable {
   private final long id;
   private final String name;
   public static final Creator<StopwatchRenameEntity> CREATOR = new RenameEntityCreator();

   public final long getId() {
      return this.id;
   }

   public final String getName() {
      return this.name;
   }

   public StopwatchRenameEntity(long id, String name) {
      this.id = id;
      this.name = name;
   }

   @Override
   public int describeContents() {
      // Zero: the parcel carries no file descriptors.
      return 0;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof StopwatchRenameEntity)) {
         return false;
      } else {
         StopwatchRenameEntity entity = (StopwatchRenameEntity)other;
         if (this.id != entity.id) {
            return false;
         } else {
            // Null-safe comparison, so two entities with equal ids and null names are equal.
            return Intrinsics.areEqual(this.name, entity.name);
         }
      }
   }

   @Override
   public int hashCode() {
      return Long.hashCode(this.id) * 31 + this.name.hashCode();
   }

   @Override
   public String toString() {
      long id = this.id;
      String name = this.name;
      return "StopwatchRenameEntity(id=" + id + ", name=" + name + ")";
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      out.writeLong(this.id);
      out.writeString(this.name);
   }

   /**
    * Reached through CREATOR; the platform uses it to rebuild single entities and arrays of them
    * from a parcel.
    */
   public static final class RenameEntityCreator implements Creator<StopwatchRenameEntity> {
      @Override
      public final StopwatchRenameEntity createFromParcel(Parcel parcel) {
         return new StopwatchRenameEntity(parcel.readLong(), parcel.readString());
      }

      @Override
      public final StopwatchRenameEntity[] newArray(int size) {
         return new StopwatchRenameEntity[size];
      }
   }
}
