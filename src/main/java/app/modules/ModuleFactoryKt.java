package app.modules;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import org.koin.core.module.Module;

public abstract class ModuleFactoryKt {
    /**
     * The declaration runs against the new module before it is returned, so the caller always
     * receives a populated module.
     */
    public static final Module createModule(boolean createdAtStart, Function1 moduleDeclaration) {
        Intrinsics.checkNotNullParameter(moduleDeclaration, "moduleDeclaration");
        Module module = new Module(createdAtStart);
        moduleDeclaration.invoke(module);
        return module;
    }

    // Default-argument bridge: bit 0 of mask makes createdAtStart default to false.
    public static Module createModule(boolean createdAtStart, Function1 moduleDeclaration, int mask, Object marker) {
        if ((mask & 1) != 0) {
            createdAtStart = false;
        }
        return createModule(createdAtStart, moduleDeclaration);
    }
}
