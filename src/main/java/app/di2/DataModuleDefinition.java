package app.di2;

import com.welvitra.multistopwatch.data.ApplicationDatabase;

import d6.l_2;

import app.history2.HistoryDao;
import app.history2.StopwatchDao;
import app.history2.StopwatchHistoryItemDao;
import app.history2.StopwatchHistoryLapDao;
import app.history2.StopwatchLapDao;

import database.DatabaseGateway;

import collectionutils.m_2;
import collectionutils.n_2;
import collectionutils.x_2;

import j7.b_2;
import j7.d_2;

import java.util.List;

import q7.c_2;

import app.repository.AppUnlockStore;
import app.repository.HistoryLapSource;
import app.repository.HistoryRepository;
import app.repository.PreferencesStore;
import app.repository.StopwatchHistoryDataSource;
import app.repository.StopwatchLapRepository;
import app.repository.StopwatchRepository;

import s5.w_2;

/**
 * Holds no state, so one INSTANCE serves every module. Each of the fourteen blocks registers a
 * different type with the same default qualifier. A second block for a type already listed would
 * repeat both its type and its qualifier.
 */
final class DataModuleDefinition extends n_2 implements l_2 {
    public static final DataModuleDefinition INSTANCE = new DataModuleDefinition();

    DataModuleDefinition() {
        // The 1 matches the single argument taken by r.
        super(1);
    }

    // Each block registers one singleton definition in the root scope of the module.
    public final void defineModule(final n7.a_2 module) {
        // Nothing in this method calls a provider's create, so the blocks need not follow
        // dependency order. StopwatchRepository, for example, is listed before the DatabaseGateway
        // it needs.
        m_2.f(module, "$this$module");

        {
            // ApplicationDatabase is the root of this graph. DatabaseGateway and all five DAO
            // providers resolve it, so removing this block leaves none of them buildable.
            final DatabaseProvider databaseProvider = DatabaseProvider.INSTANCE;
            final d_2 kind = d_2.Singleton;
            final c_2.a_2 companion = c_2.e;
            {
                final p7.c_2 qualifier = companion.a();
                final List list = t5.n_2.f();
                // Only the class and the provider change from block to block. Kind, qualifier and
                // list are built the same way in each.
                final j7.a_2 definition = new j7.a_2(qualifier, x_2.b(ApplicationDatabase.class), null, databaseProvider, kind, list);
                // The name is computed from the definition and the default qualifier. A different
                // qualifier would have to be changed both here and in the definition above.
                final String name = b_2.a(definition.b(), null, companion.a());
                final l7.d_2 factory = new l7.d_2(definition);
                n7.a_2.f(module, name, factory, false, 4, null);
                if (module.a()) module.b().add(factory);
                new s5.n_2(module, factory);
            }
        }
        {
            // StopwatchRepository needs DatabaseGateway, StopwatchDao and StopwatchLapDao, and all
            // three are registered in this method.
            final CompositeRepositoryProvider compositeRepositoryProvider = CompositeRepositoryProvider.INSTANCE;
            final d_2 kind = d_2.Singleton;
            final c_2.a_2 companion = c_2.e;
            {
                final p7.c_2 qualifier = companion.a();
                final List list = t5.n_2.f();
                final j7.a_2 definition = new j7.a_2(qualifier, x_2.b(StopwatchRepository.class), null, compositeRepositoryProvider, kind, list);
                final String name = b_2.a(definition.b(), null, companion.a());
                final l7.d_2 factory = new l7.d_2(definition);
                n7.a_2.f(module, name, factory, false, 4, null);
                if (module.a()) module.b().add(factory);
                new s5.n_2(module, factory);
            }
        }
        {
            // StopwatchLapRepository resolves StopwatchLapDao, the same singleton definition that
            // StopwatchRepository also draws on.
            final WrapperRepositoryProvider wrapperRepositoryProvider = WrapperRepositoryProvider.INSTANCE;
            final d_2 kind = d_2.Singleton;
            final c_2.a_2 companion = c_2.e;
            {
                final p7.c_2 qualifier = companion.a();
                final List list = t5.n_2.f();
                final j7.a_2 definition = new j7.a_2(qualifier, x_2.b(StopwatchLapRepository.class), null, wrapperRepositoryProvider, kind, list);
                final String name = b_2.a(definition.b(), null, companion.a());
                final l7.d_2 factory = new l7.d_2(definition);
                n7.a_2.f(module, name, factory, false, 4, null);
                if (module.a()) module.b().add(factory);
                new s5.n_2(module, factory);
            }
        }
        {
            // HistoryRepository resolves DatabaseGateway, HistoryDao, StopwatchHistoryItemDao and
            // StopwatchHistoryLapDao. It therefore shares the gateway definition with
            // StopwatchRepository.
            final StopwatchRepositoryProvider stopwatchRepositoryProvider = StopwatchRepositoryProvider.INSTANCE;
            final d_2 kind = d_2.Singleton;
            final c_2.a_2 companion = c_2.e;
            {
                final p7.c_2 qualifier = companion.a();
                final List list = t5.n_2.f();
                final j7.a_2 definition = new j7.a_2(qualifier, x_2.b(HistoryRepository.class), null, stopwatchRepositoryProvider, kind, list);
                final String name = b_2.a(definition.b(), null, companion.a());
                final l7.d_2 factory = new l7.d_2(definition);
                n7.a_2.f(module, name, factory, false, 4, null);
                if (module.a()) module.b().add(factory);
                new s5.n_2(module, factory);
            }
        }
        {
            // StopwatchHistoryDataSource resolves StopwatchHistoryItemDao, the same definition
            // that HistoryRepository receives.
            final LapRepositoryProvider lapRepositoryProvider = LapRepositoryProvider.INSTANCE;
            final d_2 kind = d_2.Singleton;
            final c_2.a_2 companion = c_2.e;
            {
                final p7.c_2 qualifier = companion.a();
                final List list = t5.n_2.f();
                final j7.a_2 definition = new j7.a_2(qualifier, x_2.b(StopwatchHistoryDataSource.class), null, lapRepositoryProvider, kind, list);
                final String name = b_2.a(definition.b(), null, companion.a());
                final l7.d_2 factory = new l7.d_2(definition);
                n7.a_2.f(module, name, factory, false, 4, null);
                if (module.a()) module.b().add(factory);
                new s5.n_2(module, factory);
            }
        }
        {
            // HistoryLapSource resolves StopwatchHistoryLapDao, which HistoryRepository also
            // holds.
            final SessionRepositoryProvider sessionRepositoryProvider = SessionRepositoryProvider.INSTANCE;
            final d_2 kind = d_2.Singleton;
            final c_2.a_2 companion = c_2.e;
            {
                final p7.c_2 qualifier = companion.a();
                final List list = t5.n_2.f();
                final j7.a_2 definition = new j7.a_2(qualifier, x_2.b(HistoryLapSource.class), null, sessionRepositoryProvider, kind, list);
                final String name = b_2.a(definition.b(), null, companion.a());
                final l7.d_2 factory = new l7.d_2(definition);
                n7.a_2.f(module, name, factory, false, 4, null);
                if (module.a()) module.b().add(factory);
                new s5.n_2(module, factory);
            }
        }
        {
            // DatabaseGateway wraps ApplicationDatabase and is resolved by both
            // StopwatchRepository and HistoryRepository.
            final DatabaseGatewayProvider databaseGatewayProvider = DatabaseGatewayProvider.INSTANCE;
            final d_2 kind = d_2.Singleton;
            final c_2.a_2 companion = c_2.e;
            {
                final p7.c_2 qualifier = companion.a();
                final List list = t5.n_2.f();
                final j7.a_2 definition = new j7.a_2(qualifier, x_2.b(DatabaseGateway.class), null, databaseGatewayProvider, kind, list);
                final String name = b_2.a(definition.b(), null, companion.a());
                final l7.d_2 factory = new l7.d_2(definition);
                n7.a_2.f(module, name, factory, false, 4, null);
                if (module.a()) module.b().add(factory);
                new s5.n_2(module, factory);
            }
        }
        {
            // AppUnlockStore depends only on Context. Context has no definition in this module, so
            // whatever loads this module must also supply one.
            final SettingsRepositoryProvider settingsRepositoryProvider = SettingsRepositoryProvider.INSTANCE;
            final d_2 kind = d_2.Singleton;
            final c_2.a_2 companion = c_2.e;
            {
                final p7.c_2 qualifier = companion.a();
                final List list = t5.n_2.f();
                final j7.a_2 definition = new j7.a_2(qualifier, x_2.b(AppUnlockStore.class), null, settingsRepositoryProvider, kind, list);
                final String name = b_2.a(definition.b(), null, companion.a());
                final l7.d_2 factory = new l7.d_2(definition);
                n7.a_2.f(module, name, factory, false, 4, null);
                if (module.a()) module.b().add(factory);
                new s5.n_2(module, factory);
            }
        }
        {
            // PreferencesStore needs only Context, just as AppUnlockStore does, and never touches
            // the database.
            final PreferencesStoreProvider preferencesStoreProvider = PreferencesStoreProvider.INSTANCE;
            final d_2 kind = d_2.Singleton;
            final c_2.a_2 companion = c_2.e;
            {
                final p7.c_2 qualifier = companion.a();
                final List list = t5.n_2.f();
                final j7.a_2 definition = new j7.a_2(qualifier, x_2.b(PreferencesStore.class), null, preferencesStoreProvider, kind, list);
                final String name = b_2.a(definition.b(), null, companion.a());
                final l7.d_2 factory = new l7.d_2(definition);
                n7.a_2.f(module, name, factory, false, 4, null);
                if (module.a()) module.b().add(factory);
                new s5.n_2(module, factory);
            }
        }
        {
            // Each of the five DAO blocks takes one accessor from ApplicationDatabase, so all of
            // them depend on the database definition above.
            final StopwatchDaoProvider stopwatchDaoProvider = StopwatchDaoProvider.INSTANCE;
            final d_2 kind = d_2.Singleton;
            final c_2.a_2 companion = c_2.e;
            {
                final p7.c_2 qualifier = companion.a();
                final List list = t5.n_2.f();
                final j7.a_2 definition = new j7.a_2(qualifier, x_2.b(StopwatchDao.class), null, stopwatchDaoProvider, kind, list);
                final String name = b_2.a(definition.b(), null, companion.a());
                final l7.d_2 factory = new l7.d_2(definition);
                n7.a_2.f(module, name, factory, false, 4, null);
                if (module.a()) module.b().add(factory);
                new s5.n_2(module, factory);
            }
        }
        {
            final StopwatchLapDaoProvider stopwatchLapDaoProvider = StopwatchLapDaoProvider.INSTANCE;
            final d_2 kind = d_2.Singleton;
            final c_2.a_2 companion = c_2.e;
            {
                final p7.c_2 qualifier = companion.a();
                final List list = t5.n_2.f();
                final j7.a_2 definition = new j7.a_2(qualifier, x_2.b(StopwatchLapDao.class), null, stopwatchLapDaoProvider, kind, list);
                final String name = b_2.a(definition.b(), null, companion.a());
                final l7.d_2 factory = new l7.d_2(definition);
                n7.a_2.f(module, name, factory, false, 4, null);
                if (module.a()) module.b().add(factory);
                new s5.n_2(module, factory);
            }
        }
        {
            final HistoryDaoProvider historyDaoProvider = HistoryDaoProvider.INSTANCE;
            final d_2 kind = d_2.Singleton;
            final c_2.a_2 companion = c_2.e;
            {
                final p7.c_2 qualifier = companion.a();
                final List list = t5.n_2.f();
                final j7.a_2 definition = new j7.a_2(qualifier, x_2.b(HistoryDao.class), null, historyDaoProvider, kind, list);
                final String name = b_2.a(definition.b(), null, companion.a());
                final l7.d_2 factory = new l7.d_2(definition);
                n7.a_2.f(module, name, factory, false, 4, null);
                if (module.a()) module.b().add(factory);
                new s5.n_2(module, factory);
            }
        }
        {
            final StopwatchHistoryItemDaoProvider stopwatchHistoryItemDaoProvider = StopwatchHistoryItemDaoProvider.INSTANCE;
            final d_2 kind = d_2.Singleton;
            final c_2.a_2 companion = c_2.e;
            {
                final p7.c_2 qualifier = companion.a();
                final List list = t5.n_2.f();
                final j7.a_2 definition = new j7.a_2(qualifier, x_2.b(StopwatchHistoryItemDao.class), null, stopwatchHistoryItemDaoProvider, kind, list);
                final String name = b_2.a(definition.b(), null, companion.a());
                final l7.d_2 factory = new l7.d_2(definition);
                n7.a_2.f(module, name, factory, false, 4, null);
                if (module.a()) module.b().add(factory);
                new s5.n_2(module, factory);
            }
        }
        {
            final StopwatchHistoryLapDaoProvider stopwatchHistoryLapDaoProvider = StopwatchHistoryLapDaoProvider.INSTANCE;
            final d_2 kind = d_2.Singleton;
            final c_2.a_2 companion = c_2.e;
            {
                final p7.c_2 qualifier = companion.a();
                final List list = t5.n_2.f();
                final j7.a_2 definition = new j7.a_2(qualifier, x_2.b(StopwatchHistoryLapDao.class), null, stopwatchHistoryLapDaoProvider, kind, list);
                final String name = b_2.a(definition.b(), null, companion.a());
                final l7.d_2 factory = new l7.d_2(definition);
                n7.a_2.f(module, name, factory, false, 4, null);
                if (module.a()) module.b().add(factory);
                new s5.n_2(module, factory);
            }
        }
    }

    @Override
    public Object r(final Object module) {
        defineModule((n7.a_2) module);
        return w_2.a;
    }
}
