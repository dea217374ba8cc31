/*
 * Produces a HistoryLapSource for Koin. invoke casts its untyped scope and parameters and passes
 * them to create, which resolves the lap DAO from the scope and wraps it in a new source on each
 * call.
 */
package app.di;

import kotlin.jvm.functions.Function2;

import com.welvitra.multistopwatch.data.StopwatchHistoryLapDao;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.repository.HistoryLapSource;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class HistoryLapSourceProvider extends Lambda implements Function2 {
    public static final HistoryLapSourceProvider INSTANCE = new HistoryLapSourceProvider();

    HistoryLapSourceProvider() {
        // The arity of 2 matches the scope and parameters that invoke takes.
        super(2);
    }

    /**
     * Wraps StopwatchHistoryLapDao alone, the same definition HistoryRepository uses. The
     * parameters argument is checked but never read.
     */
    public final HistoryLapSource create(final Scope scope, final ParametersHolder parameters) {
        // A null scope or parameters holder is rejected here, before any lookup.
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new HistoryLapSource(scope.get(Reflection.getOrCreateKotlinClass(StopwatchHistoryLapDao.class), null, null));
    }

    @Override
    public Object invoke(final Object scope, final Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}
