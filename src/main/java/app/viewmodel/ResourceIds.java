/*
 * Holds one static int id, assigned once in the static initializer.
 */
package app.viewmodel;

public abstract class ResourceIds {
   public static int viewModelTagId;

   static {
      viewModelTagId = 2131296873;
   }
}
