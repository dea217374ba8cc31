/*
 * Builds the HistoryRepository for a Koin definition: Koin calls invoke with the scope and the
 * definition parameters, invoke casts them and hands them to create, and create resolves a
 * DatabaseGateway and three DAOs from that scope and passes them to the repository's constructor.
 * The parameters are checked for null but otherwise unused, and the one INSTANCE holds no state,
 * so it can be shared.
 */
package app.di;

import kotlin.jvm.functions.Function2;

import com.welvitra.multistopwatch.data.HistoryDao;
import com.welvitra.multistopwatch.data.StopwatchHistoryItemDao;
import com.welvitra.multistopwatch.data.StopwatchHistoryLapDao;

import database.DatabaseGateway;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.repository.HistoryRepository;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class HistoryRepositoryProvider extends Lambda implements Function2 {
    public static final HistoryRepositoryProvider INSTANCE = new HistoryRepositoryProvider();

    HistoryRepositoryProvider() {
        // Arity 2 matches Function2, the scope and the parameters.
        super(2);
    }

    public final HistoryRepository create(final Scope scope, final ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Each dependency is looked up by its Kotlin class with no qualifier and no parameters, so
        // the default definition for that type is used.
        final DatabaseGateway databaseGateway = scope.get(Reflection.getOrCreateKotlinClass(DatabaseGateway.class), null, null);
        final HistoryDao historyDao = scope.get(Reflection.getOrCreateKotlinClass(HistoryDao.class), null, null);
        return new HistoryRepository(databaseGateway, historyDao, scope.get(Reflection.getOrCreateKotlinClass(StopwatchHistoryItemDao.class), null, null), scope.get(Reflection.getOrCreateKotlinClass(StopwatchHistoryLapDao.class), null, null));
    }

    @Override
    public Object invoke(final Object scope, final Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}
