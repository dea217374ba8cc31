package app.di2;

import android.content.Context;

import d6.p_2;

import collectionutils.m_2;
import collectionutils.n_2;
import collectionutils.x_2;

import app.repository.PreferencesStore;

final class PreferencesStoreProvider extends n_2 implements p_2 {
    public static final PreferencesStoreProvider INSTANCE = new PreferencesStoreProvider();

    PreferencesStoreProvider() {
        super(2);
    }

    /**
     * Built from Context alone, so it works without the database definitions. The parameters
     * argument is never read.
     */
    public final PreferencesStore create(final r7.a_2 scope, final o7.a_2 parameters) {
        m_2.f(scope, "$this$single");
        m_2.f(parameters, "it");
        return new PreferencesStore((Context)scope.c(x_2.b(Context.class), null, null));
    }

    @Override
    public Object n(final Object scope, final Object parameters) {
        return create((r7.a_2) scope, (o7.a_2) parameters);
    }
}
