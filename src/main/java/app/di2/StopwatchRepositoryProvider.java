package app.di2;

import d6.p_2;

import app.history2.HistoryDao;
import app.history2.StopwatchHistoryItemDao;
import app.history2.StopwatchHistoryLapDao;

import database.DatabaseGateway;

import collectionutils.m_2;
import collectionutils.n_2;
import collectionutils.x_2;

import app.repository.HistoryRepository;

final class StopwatchRepositoryProvider extends n_2 implements p_2 {
    public static final StopwatchRepositoryProvider INSTANCE = new StopwatchRepositoryProvider();

    StopwatchRepositoryProvider() {
        super(2);
    }

    /**
     * The gateway and HistoryDao are resolved before the item and lap DAOs, matching constructor
     * order. All four are singleton definitions, so the gateway here comes from the same
     * definition StopwatchRepository uses.
     */
    public final HistoryRepository create(final r7.a_2 scope, final o7.a_2 parameters) {
        m_2.f(scope, "$this$single");
        m_2.f(parameters, "it");
        final DatabaseGateway databaseGateway = (DatabaseGateway)scope.c(x_2.b(DatabaseGateway.class), null, null);
        final HistoryDao historyDao = (HistoryDao)scope.c(x_2.b(HistoryDao.class), null, null);
        return new HistoryRepository(databaseGateway, historyDao, (StopwatchHistoryItemDao)scope.c(x_2.b(StopwatchHistoryItemDao.class), null, null), (StopwatchHistoryLapDao)scope.c(x_2.b(StopwatchHistoryLapDao.class), null, null));
    }

    /**
     * Casts both arguments, so anything other than a scope and parameters throws
     * ClassCastException.
     */
    @Override
    public Object n(final Object scope, final Object parameters) {
        return create((r7.a_2) scope, (o7.a_2) parameters);
    }
}
