/*
 * Koin factory function that supplies the StopwatchDao by resolving the ApplicationDatabase from
 * the scope and returning its DAO. invoke casts the untyped scope and parameters Koin passes in
 * and delegates to create.
 */
package app.di;

import com.welvitra.multistopwatch.data.ApplicationDatabase;

import kotlin.jvm.functions.Function2;

import com.welvitra.multistopwatch.data.StopwatchDao;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class StopwatchDaoProvider extends Lambda implements Function2 {
    public static final StopwatchDaoProvider INSTANCE = new StopwatchDaoProvider();

    StopwatchDaoProvider() {
        // The 2 matches the two arguments, scope and parameters, taken by invoke.
        super(2);
    }

    /**
     * Only the scope is used; the parameters are null-checked and then ignored.
     */
    public final StopwatchDao create(final Scope scope, final ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // This needs an unqualified ApplicationDatabase definition in the scope, or resolution
        // fails before the DAO is reached.
        return ((ApplicationDatabase) scope.get(Reflection.getOrCreateKotlinClass(ApplicationDatabase.class), null, null)).getStopwatchDao();
    }

    @Override
    public Object invoke(final Object scope, final Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}
