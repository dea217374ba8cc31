/*
 * Supplies the factory behind the PreferencesStore singleton: Koin calls invoke, which casts its
 * arguments and forwards to create, which builds the store from the scope's Context.
 */
package app.di;

import android.content.Context;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.repository.PreferencesStore;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class PreferencesStoreProvider extends Lambda implements Function2 {
    public static final PreferencesStoreProvider INSTANCE = new PreferencesStoreProvider();

    PreferencesStoreProvider() {
        // The arity of 2 matches the scope and parameters passed to invoke.
        super(2);
    }

    /**
     * Built from Context alone, so it works without the database definitions. The parameters
     * argument is never read.
     */
    public final PreferencesStore create(final Scope scope, final ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Koin fails this lookup, and with it the first PreferencesStore resolution, when no
        // loaded module defines Context.
        return new PreferencesStore(scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }

    @Override
    public Object invoke(final Object scope, final Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}
