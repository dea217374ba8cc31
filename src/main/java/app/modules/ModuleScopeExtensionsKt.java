package app.modules;

import collectionutils.Intrinsics;

import keys.ScopeKeys;

import reflection.KClass;

import scopes.ModuleScope;

import registry.ScopeRegistry;

import base.ModuleRegistrar;

import collections.CollectionsKt;

/**
 * Holds extension functions on ModuleRegistrar; the registrar arrives as the first argument and is
 * null-checked before use.
 */
public abstract class ModuleScopeExtensionsKt {
    // Adds clazz to the definition's bound types and registers the scope under the key built for that type.
    public static final ModuleRegistrar registerClass(ModuleRegistrar moduleRegistrar, KClass clazz) {
        Intrinsics.checkNotNullParameter(moduleRegistrar, "<this>");
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        ((ModuleScope) moduleRegistrar.getScope()).getDefinition().setBoundTypes(CollectionsKt.plus(((ModuleScope) moduleRegistrar.getScope()).getDefinition().getBoundTypes(), clazz));
        ((ScopeRegistry) moduleRegistrar.getRegistry()).register(ScopeKeys.createKey(clazz, ((ModuleScope) moduleRegistrar.getScope()).getDefinition().getQualifier(), ((ModuleScope) moduleRegistrar.getScope()).getDefinition().getScopeQualifier()), (ModuleScope) moduleRegistrar.getScope(), true);
        // Returning the same registrar lets further bindings be chained on the same definition.
        return moduleRegistrar;
    }
}
