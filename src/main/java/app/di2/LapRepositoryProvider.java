package app.di2;

import d6.p_2;

import app.history2.StopwatchHistoryItemDao;

import collectionutils.m_2;
import collectionutils.n_2;
import collectionutils.x_2;

import app.repository.StopwatchHistoryDataSource;

final class LapRepositoryProvider extends n_2 implements p_2 {
    public static final LapRepositoryProvider INSTANCE = new LapRepositoryProvider();

    LapRepositoryProvider() {
        super(2);
    }

    /**
     * Wraps StopwatchHistoryItemDao alone. HistoryRepository resolves that same definition, and
     * the parameters argument is checked but never read.
     */
    public final StopwatchHistoryDataSource create(final r7.a_2 scope, final o7.a_2 parameters) {
        m_2.f(scope, "$this$single");
        m_2.f(parameters, "it");
        return new StopwatchHistoryDataSource((StopwatchHistoryItemDao)scope.c(x_2.b(StopwatchHistoryItemDao.class), null, null));
    }

    @Override
    public Object n(final Object scope, final Object parameters) {
        return create((r7.a_2) scope, (o7.a_2) parameters);
    }
}
