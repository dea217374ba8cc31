package app.di2;

import com.welvitra.multistopwatch.data.ApplicationDatabase;

import d6.p_2;

import app.history2.HistoryDao;

import collectionutils.m_2;
import collectionutils.n_2;
import collectionutils.x_2;

final class HistoryDaoProvider extends n_2 implements p_2 {
    public static final HistoryDaoProvider INSTANCE = new HistoryDaoProvider();

    HistoryDaoProvider() {
        // The 2 matches the scope and parameters arguments of n.
        super(2);
    }

    /**
     * Requires ApplicationDatabase to be resolvable from the scope. The parameters argument is
     * checked and then ignored.
     */
    public final HistoryDao create(final r7.a_2 scope, final o7.a_2 parameters) {
        m_2.f(scope, "$this$single");
        m_2.f(parameters, "it");
        return ((ApplicationDatabase) scope.c(x_2.b(ApplicationDatabase.class), null, null)).getHistoryDao();
    }

    @Override
    public Object n(final Object scope, final Object parameters) {
        return create((r7.a_2) scope, (o7.a_2) parameters);
    }
}
