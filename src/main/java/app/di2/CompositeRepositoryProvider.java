package app.di2;

import d6.p_2;

import app.history2.StopwatchDao;
import app.history2.StopwatchLapDao;

import database.DatabaseGateway;

import collectionutils.m_2;
import collectionutils.n_2;
import collectionutils.x_2;

import app.repository.StopwatchRepository;

final class CompositeRepositoryProvider extends n_2 implements p_2 {
    public static final CompositeRepositoryProvider INSTANCE = new CompositeRepositoryProvider();

    CompositeRepositoryProvider() {
        super(2);
    }

    /**
     * Resolves three dependencies by type, in constructor order: DatabaseGateway, StopwatchDao and
     * StopwatchLapDao. All three must have definitions, which DataModuleDefinition supplies.
     */
    public final StopwatchRepository create(final r7.a_2 scope, final o7.a_2 parameters) {
        m_2.f(scope, "$this$single");
        m_2.f(parameters, "it");
        return new StopwatchRepository((DatabaseGateway)scope.c(x_2.b(DatabaseGateway.class), null, null), (StopwatchDao)scope.c(x_2.b(StopwatchDao.class), null, null), (StopwatchLapDao)scope.c(x_2.b(StopwatchLapDao.class), null, null));
    }

    /**
     * Both arguments are cast, so a wrong type throws ClassCastException.
     */
    @Override
    public Object n(final Object scope, final Object parameters) {
        return create((r7.a_2) scope, (o7.a_2) parameters);
    }
}
