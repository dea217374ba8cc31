/*
 * Supplies Koin with a StopwatchLapRepository. invoke casts the scope and parameters it receives
 * and calls create, which resolves the stopwatch lap DAO and returns a new repository around it.
 */
package app.di;

import kotlin.jvm.functions.Function2;

import com.welvitra.multistopwatch.data.StopwatchLapDao;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.repository.StopwatchLapRepository;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class StopwatchLapRepositoryProvider extends Lambda implements Function2 {
    public static final StopwatchLapRepositoryProvider INSTANCE = new StopwatchLapRepositoryProvider();

    StopwatchLapRepositoryProvider() {
        // Arity 2 reflects the scope and parameters that invoke accepts.
        super(2);
    }

    /**
     * Needs only StopwatchLapDao, which is also injected into StopwatchRepository from the same
     * definition. The parameters argument is checked but not used.
     */
    public final StopwatchLapRepository create(final Scope scope, final ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new StopwatchLapRepository(scope.get(Reflection.getOrCreateKotlinClass(StopwatchLapDao.class), null, null));
    }

    @Override
    public Object invoke(final Object scope, final Object parameters) {
        // A wrong argument type throws ClassCastException at these casts, before create runs.
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}
