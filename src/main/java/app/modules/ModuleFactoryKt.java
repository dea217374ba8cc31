package app.modules;

import collectionutils.Intrinsics;

import functions.Initializer;

import registry.ScopeRegistry;

public abstract class ModuleFactoryKt {
    /**
     * The declaration runs against the new registry before it is returned, so the caller always
     * receives a populated registry.
     */
    public static final ScopeRegistry createModule(boolean eagerInit, Initializer moduleDeclaration) {
        Intrinsics.checkNotNullParameter(moduleDeclaration, "moduleDeclaration");
        ScopeRegistry scopeRegistry = new ScopeRegistry(eagerInit);
        moduleDeclaration.invoke(scopeRegistry);
        return scopeRegistry;
    }

    // Default-argument bridge: bit 0 of mask makes eagerInit default to false.
    public static ScopeRegistry createModule(boolean eagerInit, Initializer initializer, int mask, Object marker) {
        if ((mask & 1) != 0) {
            eagerInit = false;
        }
        return createModule(eagerInit, initializer);
    }
}
