package app.di2;

import com.welvitra.multistopwatch.data.ApplicationDatabase;

import d6.p_2;

import database.DatabaseGateway;

import collectionutils.m_2;
import collectionutils.n_2;
import collectionutils.x_2;

final class DatabaseGatewayProvider extends n_2 implements p_2 {
    public static final DatabaseGatewayProvider INSTANCE = new DatabaseGatewayProvider();

    DatabaseGatewayProvider() {
        super(2);
    }

    /**
     * Wraps the ApplicationDatabase resolved from the scope. Both repositories that take a
     * DatabaseGateway depend on this definition.
     */
    public final DatabaseGateway create(final r7.a_2 scope, final o7.a_2 parameters) {
        m_2.f(scope, "$this$single");
        m_2.f(parameters, "it");
        return new DatabaseGateway((ApplicationDatabase)scope.c(x_2.b(ApplicationDatabase.class), null, null));
    }

    @Override
    public Object n(final Object scope, final Object parameters) {
        return create((r7.a_2) scope, (o7.a_2) parameters);
    }
}
