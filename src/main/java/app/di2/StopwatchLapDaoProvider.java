package app.di2;

import com.welvitra.multistopwatch.data.ApplicationDatabase;

import d6.p_2;

import app.history2.StopwatchLapDao;

import collectionutils.m_2;
import collectionutils.n_2;
import collectionutils.x_2;

final class StopwatchLapDaoProvider extends n_2 implements p_2 {
    public static final StopwatchLapDaoProvider INSTANCE = new StopwatchLapDaoProvider();

    StopwatchLapDaoProvider() {
        // The 2 matches the scope and parameters arguments of n.
        super(2);
    }

    /**
     * Resolves ApplicationDatabase from the scope and returns one of its DAO accessors. The
     * parameters are checked but never read.
     */
    public final StopwatchLapDao create(final r7.a_2 scope, final o7.a_2 parameters) {
        m_2.f(scope, "$this$single");
        m_2.f(parameters, "it");
        return ((ApplicationDatabase) scope.c(x_2.b(ApplicationDatabase.class), null, null)).getStopwatchHistoryLapDao();
    }

    @Override
    public Object n(final Object scope, final Object parameters) {
        return create((r7.a_2) scope, (o7.a_2) parameters);
    }
}
