package app.di2;

import app.modules.b_2;

public abstract class DataModules {
    /**
     * Builds the module from the shared DataModuleDefinition.INSTANCE, so every call registers the
     * same fourteen definitions.
     */
    public static final n7.a_2 createDataModule() {
        return b_2.b(false, DataModuleDefinition.INSTANCE, 1, null);
    }
}
