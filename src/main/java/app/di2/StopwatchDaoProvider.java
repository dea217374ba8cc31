package app.di2;

import com.welvitra.multistopwatch.data.ApplicationDatabase;

import d6.p_2;

import app.history2.StopwatchDao;

import collectionutils.m_2;
import collectionutils.n_2;
import collectionutils.x_2;

final class StopwatchDaoProvider extends n_2 implements p_2 {
    public static final StopwatchDaoProvider INSTANCE = new StopwatchDaoProvider();

    StopwatchDaoProvider() {
        // The 2 matches the two arguments, scope and parameters, taken by n.
        super(2);
    }

    /**
     * Needs an ApplicationDatabase definition in scope, and the DAO comes from its accessor. The
     * parameters are checked but never read.
     */
    public final StopwatchDao create(final r7.a_2 scope, final o7.a_2 parameters) {
        m_2.f(scope, "$this$single");
        m_2.f(parameters, "it");
        return ((ApplicationDatabase) scope.c(x_2.b(ApplicationDatabase.class), null, null)).getStopwatchDao();
    }

    @Override
    public Object n(final Object scope, final Object parameters) {
        return create((r7.a_2) scope, (o7.a_2) parameters);
    }
}
