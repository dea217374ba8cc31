package app.di2;

import d6.p_2;

import app.history2.StopwatchLapDao;

import collectionutils.m_2;
import collectionutils.n_2;
import collectionutils.x_2;

import app.repository.StopwatchLapRepository;

final class WrapperRepositoryProvider extends n_2 implements p_2 {
    public static final WrapperRepositoryProvider INSTANCE = new WrapperRepositoryProvider();

    WrapperRepositoryProvider() {
        super(2);
    }

    /**
     * Needs only StopwatchLapDao, which is also injected into StopwatchRepository from the same
     * definition. The parameters argument is checked but not used.
     */
    public final StopwatchLapRepository create(final r7.a_2 scope, final o7.a_2 parameters) {
        m_2.f(scope, "$this$single");
        m_2.f(parameters, "it");
        return new StopwatchLapRepository((StopwatchLapDao)scope.c(x_2.b(StopwatchLapDao.class), null, null));
    }

    @Override
    public Object n(final Object scope, final Object parameters) {
        return create((r7.a_2) scope, (o7.a_2) parameters);
    }
}
