/*
 * Builds a Koin module whose definitions come from the shared DataModuleDefinition instance.
 */
package app.di;

import org.koin.dsl.ModuleDSLKt;
import org.koin.core.module.Module;

public abstract class DataModules {
    public static final Module createDataModule() {
        return ModuleDSLKt.module(false, DataModuleDefinition.INSTANCE);
    }
}
