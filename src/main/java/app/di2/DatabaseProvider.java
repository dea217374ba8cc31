package app.di2;

import android.content.Context;

import com.welvitra.multistopwatch.data.ApplicationDatabase;

import d6.p_2;

import collectionutils.m_2;
import collectionutils.n_2;
import collectionutils.x_2;

import migration.Migrations;

import r0.v_2;

final class DatabaseProvider extends n_2 implements p_2 {
    public static final DatabaseProvider INSTANCE = new DatabaseProvider();

    DatabaseProvider() {
        super(2);
    }

    public final ApplicationDatabase create(final r7.a_2 scope, final o7.a_2 parameters) {
        m_2.f(scope, "$this$single");
        m_2.f(parameters, "it");
        // Opens "db.sqlite", so renaming it points at a different file than the one existing
        // installs use. Migrations are added first then second, and Context must be resolvable.
        return (ApplicationDatabase) v_2.a((Context) scope.c(x_2.b(Context.class), null, null), ApplicationDatabase.class, "db.sqlite").a(Migrations.first()).a(Migrations.second()).b();
    }

    @Override
    public Object n(final Object scope, final Object parameters) {
        return create((r7.a_2) scope, (o7.a_2) parameters);
    }
}
