package app.modules;

import kotlin.jvm.internal.Intrinsics;

import org.koin.core.definition.BeanDefinitionKt;

import kotlin.reflect.KClass;

import org.koin.core.instance.InstanceFactory;

import org.koin.core.module.Module;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

/**
 * Holds extension functions on ModuleRegistrar; the registrar arrives as the first argument and is
 * null-checked before use.
 */
public abstract class ModuleScopeExtensionsKt {
    // Adds clazz to the definition's bound types and registers the scope under the key built for that type.
    public static final Pair registerClass(Pair moduleRegistrar, KClass clazz) {
        Intrinsics.checkNotNullParameter(moduleRegistrar, "<this>");
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        ((InstanceFactory) moduleRegistrar.getSecond()).getBeanDefinition().setSecondaryTypes(CollectionsKt.plus(((InstanceFactory) moduleRegistrar.getSecond()).getBeanDefinition().getSecondaryTypes(), clazz));
        ((Module) moduleRegistrar.getFirst()).saveMapping(BeanDefinitionKt.indexKey(clazz, ((InstanceFactory) moduleRegistrar.getSecond()).getBeanDefinition().getQualifier(), ((InstanceFactory) moduleRegistrar.getSecond()).getBeanDefinition().getScopeQualifier()), (InstanceFactory) moduleRegistrar.getSecond(), true);
        // Returning the same registrar lets further bindings be chained on the same definition.
        return moduleRegistrar;
    }
}
