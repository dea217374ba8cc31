/*
 * Koin factory function that assembles a StopwatchRepository from three dependencies resolved from
 * the same scope: the DatabaseGateway, the StopwatchDao and the StopwatchLapDao. invoke casts its
 * untyped arguments and delegates to create, which does the resolving.
 */
package app.di;

import kotlin.jvm.functions.Function2;

import com.welvitra.multistopwatch.data.StopwatchDao;
import com.welvitra.multistopwatch.data.StopwatchLapDao;

import database.DatabaseGateway;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.repository.StopwatchRepository;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class StopwatchRepositoryProvider extends Lambda implements Function2 {
    public static final StopwatchRepositoryProvider INSTANCE = new StopwatchRepositoryProvider();

    StopwatchRepositoryProvider() {
        // The 2 is the arity, matching the scope and parameters taken by invoke.
        super(2);
    }

    public final StopwatchRepository create(final Scope scope, final ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The argument order must follow the StopwatchRepository constructor. Each get passes no
        // qualifier and no parameters, so an unqualified definition of every one of the three
        // types must be registered.
        return new StopwatchRepository(scope.get(Reflection.getOrCreateKotlinClass(DatabaseGateway.class), null, null), scope.get(Reflection.getOrCreateKotlinClass(StopwatchDao.class), null, null), scope.get(Reflection.getOrCreateKotlinClass(StopwatchLapDao.class), null, null));
    }

    @Override
    public Object invoke(final Object scope, final Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}
