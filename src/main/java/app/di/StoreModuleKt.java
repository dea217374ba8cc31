package app.di;

public abstract class StoreModuleKt {
   /**
    * Builds the store module from the single shared StoreModuleDefinition instance.
    */
   public static final n7.a_2 createStoreModule() {
      return t7.b_2.b(false, StoreModuleDefinition.INSTANCE, 1, null);
   }
}
