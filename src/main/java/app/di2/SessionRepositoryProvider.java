package app.di2;

import d6.p_2;

import app.history2.StopwatchHistoryLapDao;

import collectionutils.m_2;
import collectionutils.n_2;
import collectionutils.x_2;

import app.repository.HistoryLapSource;

final class SessionRepositoryProvider extends n_2 implements p_2 {
    public static final SessionRepositoryProvider INSTANCE = new SessionRepositoryProvider();

    SessionRepositoryProvider() {
        super(2);
    }

    /**
     * Wraps StopwatchHistoryLapDao alone, the same definition HistoryRepository uses. The
     * parameters argument is checked but never read.
     */
    public final HistoryLapSource create(final r7.a_2 scope, final o7.a_2 parameters) {
        m_2.f(scope, "$this$single");
        m_2.f(parameters, "it");
        return new HistoryLapSource((StopwatchHistoryLapDao)scope.c(x_2.b(StopwatchHistoryLapDao.class), null, null));
    }

    @Override
    public Object n(final Object scope, final Object parameters) {
        return create((r7.a_2) scope, (o7.a_2) parameters);
    }
}
