package app.di;

import com.welvitra.multistopwatch.data.ApplicationDatabase;

import kotlin.jvm.functions.Function2;

import com.welvitra.multistopwatch.data.StopwatchLapDao;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class StopwatchLapDaoProvider extends Lambda implements Function2 {
    public static final StopwatchLapDaoProvider INSTANCE = new StopwatchLapDaoProvider();

    StopwatchLapDaoProvider() {
        // The 2 matches the scope and parameters arguments of invoke.
        super(2);
    }

    /**
     * Resolves ApplicationDatabase from the scope and returns its StopwatchLapDao. The
     * parameters are checked but never read.
     */
    public final StopwatchLapDao create(final Scope scope, final ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return ((ApplicationDatabase) scope.get(Reflection.getOrCreateKotlinClass(ApplicationDatabase.class), null, null)).getStopwatchLapDao();
    }

    @Override
    public Object invoke(final Object scope, final Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}
