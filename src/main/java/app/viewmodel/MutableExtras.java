/*
 * Extras whose get reads its own map and whose set writes to it, optionally seeded from another
 * Extras.
 */
package app.viewmodel;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MutableExtras extends Extras {
   public MutableExtras() {
   }

   public MutableExtras(Extras initialExtras) {
      this();
      // Copies the entries, not the map: later changes to either map stay separate, though the
      // values themselves are shared.
      this.getValues().putAll(initialExtras.getValues());
   }

   @Override
   public Object get(Key key) {
      return this.getValues().get(key);
   }

   public final <T> void set(Key key, T value) {
      // A null value is stored and reads back as null, the same as a missing key.
      this.getValues().put(key, value);
   }

   // Default-argument constructor: bit 0 of mask replaces initialExtras with EmptyExtras.
   public MutableExtras(Extras initialExtras, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? EmptyExtras.INSTANCE : initialExtras);
   }
}
