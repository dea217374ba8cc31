/*
 * Base for a key-value bag passed to view model initializers. Every instance owns a mutable,
 * insertion-ordered map from Key to value, and subclasses decide how get reads it.
 */
package app.viewmodel;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Extras {
   /**
    * An [Extras] implementation used to indicate that there are no extra values.
    */
   public static final class EmptyExtras extends Extras {
      public static final EmptyExtras INSTANCE = new EmptyExtras();

      @Override
      public Object get(Key key) {
         return null;
      }

      private EmptyExtras() {
      }
   }

   public interface Key {
   }

   /**
    * Exposed as a mutable map through getValues; MutableExtras reads and writes it directly.
    */
   private final Map<Key, Object> values = new LinkedHashMap<Key, Object>();

   public final Map<Key, Object> getValues() {
      return this.values;
   }

   public abstract Object get(Key key);
}
