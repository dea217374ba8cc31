package app.modules;

import kotlin.jvm.internal.Intrinsics;

import org.koin.core.definition.BeanDefinitionKt;

import kotlin.reflect.KClass;

import org.koin.core.instance.InstanceFactory;

import org.koin.core.module.Module;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

/**
 * Holds extension functions on Koin's KoinDefinition, a pair of module and instance factory; the
 * definition arrives as the first argument and is null-checked before use.
 */
public abstract class ModuleScopeExtensionsKt {
    // Adds clazz to the definition's bound types and registers its instance factory under the key
    // built for that type.
    public static final Pair bind(Pair definition, KClass clazz) {
        Intrinsics.checkNotNullParameter(definition, "<this>");
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        ((InstanceFactory) definition.getSecond()).getBeanDefinition().setSecondaryTypes(CollectionsKt.plus(((InstanceFactory) definition.getSecond()).getBeanDefinition().getSecondaryTypes(), clazz));
        ((Module) definition.getFirst()).saveMapping(BeanDefinitionKt.indexKey(clazz, ((InstanceFactory) definition.getSecond()).getBeanDefinition().getQualifier(), ((InstanceFactory) definition.getSecond()).getBeanDefinition().getScopeQualifier()), (InstanceFactory) definition.getSecond(), true);
        // Returning the same definition lets further bindings be chained on the same definition.
        return definition;
    }
}
