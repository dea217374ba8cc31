/*
 * Supplies the factory behind the AppUnlockStore singleton: Koin calls invoke, which forwards to
 * create, which builds the store from the scope's Context.
 */
package app.di;

import android.content.Context;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.repository.AppUnlockStore;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class SettingsRepositoryProvider extends Lambda implements Function2 {
    public static final SettingsRepositoryProvider INSTANCE = new SettingsRepositoryProvider();

    SettingsRepositoryProvider() {
        super(2);
    }

    /**
     * Built from Context alone. No definition in this module supplies Context, so another loaded
     * module must.
     */
    public final AppUnlockStore create(final Scope scope, final ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The lookup passes a null qualifier and null parameters, so it matches only an
        // unqualified Context definition.
        return new AppUnlockStore((Context)scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }

    @Override
    public Object invoke(final Object scope, final Object parameters) {
        // Runs once per container, on first resolution, because the definition's
        // SingleInstanceFactory caches the result.
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}
