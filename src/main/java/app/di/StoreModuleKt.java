/*
 * Returns a fresh Koin module, with eager creation off, filled by StoreModuleDefinition.
 */
package app.di;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class StoreModuleKt {
   public static final Module createStoreModule() {
      return ModuleDSLKt.module(false, StoreModuleDefinition.INSTANCE);
   }
}
