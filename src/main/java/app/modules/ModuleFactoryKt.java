package app.modules;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import org.koin.core.module.Module;

public abstract class ModuleFactoryKt {
    /**
     * The declaration runs against the new registry before it is returned, so the caller always
     * receives a populated registry.
     */
    public static final Module createModule(boolean eagerInit, Function1 moduleDeclaration) {
        Intrinsics.checkNotNullParameter(moduleDeclaration, "moduleDeclaration");
        Module scopeRegistry = new Module(eagerInit);
        moduleDeclaration.invoke(scopeRegistry);
        return scopeRegistry;
    }

    // Default-argument bridge: bit 0 of mask makes eagerInit default to false.
    public static Module createModule(boolean eagerInit, Function1 initializer, int mask, Object marker) {
        if ((mask & 1) != 0) {
            eagerInit = false;
        }
        return createModule(eagerInit, initializer);
    }
}
