/*
 * Immutable view model for one history row. It holds the record id used for callbacks and diffing,
 * the name, a date text resolved later with a Context, and whether the record is a favourite.
 */
package app.history;

import text.MessageText;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryViewEntity {
   private final long id;
   private final String name;
   private final MessageText date;
   private final boolean addedToFavourites;

   public HistoryViewEntity(long id, String name, MessageText date, boolean addedToFavourites) {
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(date, "date");
      this.id = id;
      this.name = name;
      this.date = date;
      this.addedToFavourites = addedToFavourites;
   }

   public final boolean getAddedToFavourites() {
      return this.addedToFavourites;
   }

   public final MessageText getDate() {
      return this.date;
   }

   public final long getId() {
      return this.id;
   }

   public final String getName() {
      return this.name;
   }

   /**
    * Equal only when id, name, date and favourite flag all match. The date comparison relies on
    * MessageText's own equality.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof HistoryViewEntity)) {
         return false;
      } else {
         HistoryViewEntity otherEntity = (HistoryViewEntity)other;
         if (this.id != otherEntity.id) {
            return false;
         } else if (!Intrinsics.areEqual(this.name, otherEntity.name)) {
            return false;
         } else if (!Intrinsics.areEqual(this.date, otherEntity.date)) {
            return false;
         } else {
            return this.addedToFavourites == otherEntity.addedToFavourites;
         }
      }
   }

   public int hashCode() {
      // Hashes the same four fields as equals, in order, counting the flag as 1 or 0, so equal
      // entities get equal hashes.
      return (((Long.hashCode(this.id) * 31 + this.name.hashCode()) * 31 + this.date.hashCode()) * 31 + (this.addedToFavourites ? 1 : 0));
   }

   public String toString() {
      return "HistoryViewEntity(id=" + this.id + ", name=" + this.name + ", date=" + this.date + ", addedToFavourites=" + this.addedToFavourites + ')';
   }
}
