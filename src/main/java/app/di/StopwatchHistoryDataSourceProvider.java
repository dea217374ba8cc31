/*
 * Supplies a StopwatchHistoryDataSource to Koin. invoke casts the scope and parameters it receives
 * and calls create, which looks up the history item DAO without a qualifier or parameters and
 * wraps it in a new data source.
 */
package app.di;

import kotlin.jvm.functions.Function2;

import com.welvitra.multistopwatch.data.StopwatchHistoryItemDao;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.repository.StopwatchHistoryDataSource;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class StopwatchHistoryDataSourceProvider extends Lambda implements Function2 {
    public static final StopwatchHistoryDataSourceProvider INSTANCE = new StopwatchHistoryDataSourceProvider();

    StopwatchHistoryDataSourceProvider() {
        // Passes arity 2 to Lambda, matching invoke's two arguments.
        super(2);
    }

    /**
     * Wraps StopwatchHistoryItemDao alone. HistoryRepository resolves that same definition, and
     * the parameters argument is checked but never read.
     */
    public final StopwatchHistoryDataSource create(final Scope scope, final ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // If no definition provides StopwatchHistoryItemDao, the scope lookup throws and no data
        // source is built.
        return new StopwatchHistoryDataSource(scope.get(Reflection.getOrCreateKotlinClass(StopwatchHistoryItemDao.class), null, null));
    }

    @Override
    public Object invoke(final Object scope, final Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}
