/*
 * Supplies the factory behind the DatabaseGateway singleton: DataModuleDefinition registers
 * INSTANCE, Koin calls invoke with the resolving scope and parameters, and create wraps the
 * scope's ApplicationDatabase in a new gateway.
 */
package app.di;

import com.welvitra.multistopwatch.data.ApplicationDatabase;

import kotlin.jvm.functions.Function2;

import database.DatabaseGateway;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class DatabaseGatewayProvider extends Lambda implements Function2 {
    public static final DatabaseGatewayProvider INSTANCE = new DatabaseGatewayProvider();

    DatabaseGatewayProvider() {
        // The arity of 2 matches the scope and parameters passed to invoke.
        super(2);
    }

    /**
     * Wraps the ApplicationDatabase resolved from the scope. Both repositories that take a
     * DatabaseGateway depend on this definition.
     */
    public final DatabaseGateway create(final Scope scope, final ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Resolving ApplicationDatabase here creates the database on first use if no DAO lookup
        // has already done so.
        return new DatabaseGateway(scope.get(Reflection.getOrCreateKotlinClass(ApplicationDatabase.class), null, null));
    }

    @Override
    public Object invoke(final Object scope, final Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}
