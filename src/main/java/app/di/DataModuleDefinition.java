/*
 * Fills a Koin module with the app's data-layer singletons: the Room database, the five DAOs taken
 * from it, the gateway that wraps it, the repositories and sources built on those, and two stores
 * built from Context. DataModules passes INSTANCE to Koin's module builder, which calls invoke,
 * which casts its argument and hands it to defineModule. Each block pairs a provider object with a
 * class, wraps them in a BeanDefinition and a SingleInstanceFactory, and saves the factory under a
 * key made from that class and the root scope. Providers run later, when the container first
 * resolves their type.
 */
package app.di;

import com.welvitra.multistopwatch.data.ApplicationDatabase;

import kotlin.jvm.functions.Function1;

import com.welvitra.multistopwatch.data.HistoryDao;
import com.welvitra.multistopwatch.data.StopwatchDao;
import com.welvitra.multistopwatch.data.StopwatchHistoryItemDao;
import com.welvitra.multistopwatch.data.StopwatchHistoryLapDao;
import com.welvitra.multistopwatch.data.StopwatchLapDao;

import database.DatabaseGateway;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.definition.Kind;

import java.util.List;

import org.koin.core.registry.ScopeRegistry;

import app.repository.AppUnlockStore;
import app.repository.HistoryLapSource;
import app.repository.HistoryRepository;
import app.repository.PreferencesStore;
import app.repository.StopwatchHistoryDataSource;
import app.repository.StopwatchLapRepository;
import app.repository.StopwatchRepository;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.StringQualifier;

/**
 * Holds no state, so one INSTANCE serves every module. Each of the fourteen blocks registers a
 * different type with the same default qualifier. A second block for a type already listed would
 * repeat both its type and its qualifier.
 */
final class DataModuleDefinition extends Lambda implements Function1 {
    /**
     * Built when the class loads. Since invoke writes only to the module it is given, reusing this
     * one object across modules cannot mix their contents.
     */
    public static final DataModuleDefinition INSTANCE = new DataModuleDefinition();

    DataModuleDefinition() {
        // The 1 matches the single argument taken by invoke.
        super(1);
    }

    // Each block registers one singleton definition in the root scope of the module.
    public final void defineModule(final Module module) {
        // Nothing in this method calls a provider's create, so the blocks need not follow
        // dependency order. StopwatchRepository, for example, is listed before the DatabaseGateway
        // it needs.
        Intrinsics.checkNotNullParameter(module, "$this$module");

        {
            // ApplicationDatabase is the root of this graph. DatabaseGateway and all five DAO
            // providers resolve it, so removing this block leaves none of them buildable.
            final DatabaseProvider databaseProvider = DatabaseProvider.INSTANCE;
            // Singleton matches the SingleInstanceFactory created below, and together they give
            // one ApplicationDatabase per container.
            final Kind kind = Kind.Singleton;
            // The companion serves only as the source of the root scope qualifier, which this
            // block fetches twice.
            final ScopeRegistry.Companion companion = ScopeRegistry.Companion;
            {
                // This is the scope qualifier. The instance qualifier, the third BeanDefinition
                // argument, stays null, which is why providers can find the database with
                // scope.get(type, null, null).
                final StringQualifier qualifier = companion.getRootScopeQualifier();
                // An empty secondary-types list binds the instance to ApplicationDatabase alone,
                // so a lookup by any supertype of it would not match this definition.
                final List list = CollectionsKt.emptyList();
                // Only the class and the provider change from block to block. Kind, qualifier and
                // list are built the same way in each.
                final BeanDefinition definition = new BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(ApplicationDatabase.class), null, databaseProvider, kind, list);
                // The key is computed from the definition and the default qualifier. A different
                // qualifier would have to be changed both here and in the definition above.
                final String key = BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, companion.getRootScopeQualifier());
                // On first resolution the factory calls the provider and caches its result. Later
                // resolutions return that same object, so all five DAO providers read from one
                // database.
                final SingleInstanceFactory factory = new SingleInstanceFactory(definition);
                // Passing false forbids override. Saving a second factory under a key already
                // present in this module makes Koin report an override error instead of replacing
                // the first.
                module.saveMapping(key, factory, false);
                // The factory is eager only when the module was built with createdAtStart true.
                // DataModules passes false, so in that module the database is created on its first
                // request rather than at container start.
                if (module.get_createdAtStart()) module.getEagerInstances().add(factory);
            }
        }
        {
            // StopwatchRepository needs DatabaseGateway, StopwatchDao and StopwatchLapDao, and all
            // three are registered in this method.
            final StopwatchRepositoryProvider stopwatchRepositoryProvider = StopwatchRepositoryProvider.INSTANCE;
            // Each block declares its own kind and companion inside braces, so these names can
            // repeat from block to block without clashing.
            final Kind kind = Kind.Singleton;
            final ScopeRegistry.Companion companion = ScopeRegistry.Companion;
            {
                final StringQualifier qualifier = companion.getRootScopeQualifier();
                final List list = CollectionsKt.emptyList();
                // The key below is derived from this class literal, so a consumer must request
                // exactly StopwatchRepository to reach this provider.
                final BeanDefinition definition = new BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(StopwatchRepository.class), null, stopwatchRepositoryProvider, kind, list);
                final String key = BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, companion.getRootScopeQualifier());
                final SingleInstanceFactory factory = new SingleInstanceFactory(definition);
                module.saveMapping(key, factory, false);
                // Eagerness is read from the module, not from the definition, so all fourteen
                // factories are either eager or lazy together.
                if (module.get_createdAtStart()) module.getEagerInstances().add(factory);
            }
        }
        {
            // StopwatchLapRepository resolves StopwatchLapDao, the same singleton definition that
            // StopwatchRepository also draws on.
            final StopwatchLapRepositoryProvider stopwatchLapRepositoryProvider = StopwatchLapRepositoryProvider.INSTANCE;
            final Kind kind = Kind.Singleton;
            final ScopeRegistry.Companion companion = ScopeRegistry.Companion;
            {
                final StringQualifier qualifier = companion.getRootScopeQualifier();
                final List list = CollectionsKt.emptyList();
                final BeanDefinition definition = new BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(StopwatchLapRepository.class), null, stopwatchLapRepositoryProvider, kind, list);
                final String key = BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, companion.getRootScopeQualifier());
                // Each block makes its own factory with its own cache, so StopwatchLapRepository
                // and StopwatchRepository are two separate objects even though both use one lap
                // DAO instance.
                final SingleInstanceFactory factory = new SingleInstanceFactory(definition);
                module.saveMapping(key, factory, false);
                if (module.get_createdAtStart()) module.getEagerInstances().add(factory);
            }
        }
        {
            // HistoryRepository resolves DatabaseGateway, HistoryDao, StopwatchHistoryItemDao and
            // StopwatchHistoryLapDao. It therefore shares the gateway definition with
            // StopwatchRepository.
            final HistoryRepositoryProvider historyRepositoryProvider = HistoryRepositoryProvider.INSTANCE;
            // As in every block, the provider is a stateless object held by the definition. Only
            // the factory built from it carries the cached instance.
            final Kind kind = Kind.Singleton;
            final ScopeRegistry.Companion companion = ScopeRegistry.Companion;
            {
                final StringQualifier qualifier = companion.getRootScopeQualifier();
                final List list = CollectionsKt.emptyList();
                // As a singleton, HistoryRepository is the same object for every consumer that
                // resolves it in this container.
                final BeanDefinition definition = new BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(HistoryRepository.class), null, historyRepositoryProvider, kind, list);
                final String key = BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, companion.getRootScopeQualifier());
                final SingleInstanceFactory factory = new SingleInstanceFactory(definition);
                // saveMapping only records the factory. A missing dependency of HistoryRepository
                // shows up when it is first resolved, not here.
                module.saveMapping(key, factory, false);
                if (module.get_createdAtStart()) module.getEagerInstances().add(factory);
            }
        }
        {
            // StopwatchHistoryDataSource resolves StopwatchHistoryItemDao, the same definition
            // that HistoryRepository receives.
            final StopwatchHistoryDataSourceProvider stopwatchHistoryDataSourceProvider = StopwatchHistoryDataSourceProvider.INSTANCE;
            final Kind kind = Kind.Singleton;
            final ScopeRegistry.Companion companion = ScopeRegistry.Companion;
            {
                final StringQualifier qualifier = companion.getRootScopeQualifier();
                final List list = CollectionsKt.emptyList();
                final BeanDefinition definition = new BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(StopwatchHistoryDataSource.class), null, stopwatchHistoryDataSourceProvider, kind, list);
                final String key = BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, companion.getRootScopeQualifier());
                // The factory keeps this definition and calls its provider on demand. Until then
                // StopwatchHistoryDataSourceProvider.INSTANCE is only stored.
                final SingleInstanceFactory factory = new SingleInstanceFactory(definition);
                module.saveMapping(key, factory, false);
                if (module.get_createdAtStart()) module.getEagerInstances().add(factory);
            }
        }
        {
            // HistoryLapSource resolves StopwatchHistoryLapDao, which HistoryRepository also
            // holds.
            final HistoryLapSourceProvider historyLapSourceProvider = HistoryLapSourceProvider.INSTANCE;
            final Kind kind = Kind.Singleton;
            final ScopeRegistry.Companion companion = ScopeRegistry.Companion;
            {
                final StringQualifier qualifier = companion.getRootScopeQualifier();
                final List list = CollectionsKt.emptyList();
                // The key is HistoryLapSource alone. With a null instance qualifier, two blocks
                // registering the same class would collide in saveMapping.
                final BeanDefinition definition = new BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(HistoryLapSource.class), null, historyLapSourceProvider, kind, list);
                final String key = BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, companion.getRootScopeQualifier());
                final SingleInstanceFactory factory = new SingleInstanceFactory(definition);
                module.saveMapping(key, factory, false);
                // Under eager loading, this block would also pull in the history lap DAO and the
                // database at start.
                if (module.get_createdAtStart()) module.getEagerInstances().add(factory);
            }
        }
        {
            // DatabaseGateway wraps ApplicationDatabase and is resolved by both
            // StopwatchRepository and HistoryRepository.
            final DatabaseGatewayProvider databaseGatewayProvider = DatabaseGatewayProvider.INSTANCE;
            // The gateway definition does not depend on any DAO definition. Only the database
            // block feeds it.
            final Kind kind = Kind.Singleton;
            final ScopeRegistry.Companion companion = ScopeRegistry.Companion;
            {
                final StringQualifier qualifier = companion.getRootScopeQualifier();
                final List list = CollectionsKt.emptyList();
                final BeanDefinition definition = new BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(DatabaseGateway.class), null, databaseGatewayProvider, kind, list);
                final String key = BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, companion.getRootScopeQualifier());
                // Because it is cached once, the gateway wraps exactly one database instance, the
                // one held by the ApplicationDatabase factory.
                final SingleInstanceFactory factory = new SingleInstanceFactory(definition);
                module.saveMapping(key, factory, false);
                if (module.get_createdAtStart()) module.getEagerInstances().add(factory);
            }
        }
        {
            // AppUnlockStore depends only on Context. Context has no definition in this module, so
            // whatever loads this module must also supply one.
            final SettingsRepositoryProvider settingsRepositoryProvider = SettingsRepositoryProvider.INSTANCE;
            final Kind kind = Kind.Singleton;
            final ScopeRegistry.Companion companion = ScopeRegistry.Companion;
            {
                final StringQualifier qualifier = companion.getRootScopeQualifier();
                final List list = CollectionsKt.emptyList();
                // The provider object is SettingsRepositoryProvider, while the registered type is
                // AppUnlockStore. The key follows this class literal, so lookups must ask for
                // AppUnlockStore.
                final BeanDefinition definition = new BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(AppUnlockStore.class), null, settingsRepositoryProvider, kind, list);
                final String key = BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, companion.getRootScopeQualifier());
                final SingleInstanceFactory factory = new SingleInstanceFactory(definition);
                module.saveMapping(key, factory, false);
                if (module.get_createdAtStart()) module.getEagerInstances().add(factory);
            }
        }
        {
            // PreferencesStore needs only Context, just as AppUnlockStore does, and never touches
            // the database.
            final PreferencesStoreProvider preferencesStoreProvider = PreferencesStoreProvider.INSTANCE;
            final Kind kind = Kind.Singleton;
            final ScopeRegistry.Companion companion = ScopeRegistry.Companion;
            {
                final StringQualifier qualifier = companion.getRootScopeQualifier();
                final List list = CollectionsKt.emptyList();
                final BeanDefinition definition = new BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(PreferencesStore.class), null, preferencesStoreProvider, kind, list);
                final String key = BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, companion.getRootScopeQualifier());
                final SingleInstanceFactory factory = new SingleInstanceFactory(definition);
                module.saveMapping(key, factory, false);
                // If this module were ever built eagerly, the store would be created at container
                // start, so Context would have to be defined by then.
                if (module.get_createdAtStart()) module.getEagerInstances().add(factory);
            }
        }
        {
            // Each of the five DAO blocks takes one accessor from ApplicationDatabase, so all of
            // them depend on the database definition above.
            final StopwatchDaoProvider stopwatchDaoProvider = StopwatchDaoProvider.INSTANCE;
            // First of the five DAO blocks. Each DAO provider resolves the database with a null
            // qualifier, matching the null used in the database definition.
            final Kind kind = Kind.Singleton;
            final ScopeRegistry.Companion companion = ScopeRegistry.Companion;
            {
                final StringQualifier qualifier = companion.getRootScopeQualifier();
                final List list = CollectionsKt.emptyList();
                // The DAO is cached as its own singleton. Consumers get the object that the first
                // getStopwatchDao call returned, not a new accessor result per lookup.
                final BeanDefinition definition = new BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(StopwatchDao.class), null, stopwatchDaoProvider, kind, list);
                final String key = BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, companion.getRootScopeQualifier());
                final SingleInstanceFactory factory = new SingleInstanceFactory(definition);
                module.saveMapping(key, factory, false);
                if (module.get_createdAtStart()) module.getEagerInstances().add(factory);
            }
        }
        {
            // Lap DAO block. StopwatchRepository's provider resolves this type third, after
            // DatabaseGateway and StopwatchDao.
            final StopwatchLapDaoProvider stopwatchLapDaoProvider = StopwatchLapDaoProvider.INSTANCE;
            final Kind kind = Kind.Singleton;
            final ScopeRegistry.Companion companion = ScopeRegistry.Companion;
            {
                final StringQualifier qualifier = companion.getRootScopeQualifier();
                final List list = CollectionsKt.emptyList();
                // This key differs from the StopwatchDao key only by class, which is enough for
                // both DAOs to share the null qualifier and the root scope.
                final BeanDefinition definition = new BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(StopwatchLapDao.class), null, stopwatchLapDaoProvider, kind, list);
                final String key = BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, companion.getRootScopeQualifier());
                final SingleInstanceFactory factory = new SingleInstanceFactory(definition);
                module.saveMapping(key, factory, false);
                if (module.get_createdAtStart()) module.getEagerInstances().add(factory);
            }
        }
        {
            // HistoryDaoProvider ignores its parameters, so any parameters passed when resolving
            // HistoryDao are dropped.
            final HistoryDaoProvider historyDaoProvider = HistoryDaoProvider.INSTANCE;
            final Kind kind = Kind.Singleton;
            final ScopeRegistry.Companion companion = ScopeRegistry.Companion;
            {
                final StringQualifier qualifier = companion.getRootScopeQualifier();
                final List list = CollectionsKt.emptyList();
                final BeanDefinition definition = new BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(HistoryDao.class), null, historyDaoProvider, kind, list);
                final String key = BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, companion.getRootScopeQualifier());
                final SingleInstanceFactory factory = new SingleInstanceFactory(definition);
                module.saveMapping(key, factory, false);
                if (module.get_createdAtStart()) module.getEagerInstances().add(factory);
            }
        }
        {
            // Item DAO block. Its provider calls getStopwatchHistoryItemDao on the cached
            // database.
            final StopwatchHistoryItemDaoProvider stopwatchHistoryItemDaoProvider = StopwatchHistoryItemDaoProvider.INSTANCE;
            final Kind kind = Kind.Singleton;
            final ScopeRegistry.Companion companion = ScopeRegistry.Companion;
            {
                final StringQualifier qualifier = companion.getRootScopeQualifier();
                final List list = CollectionsKt.emptyList();
                final BeanDefinition definition = new BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(StopwatchHistoryItemDao.class), null, stopwatchHistoryItemDaoProvider, kind, list);
                final String key = BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, companion.getRootScopeQualifier());
                // Whichever consumer resolves first triggers creation of this DAO, and of the
                // database too if nothing has created it yet.
                final SingleInstanceFactory factory = new SingleInstanceFactory(definition);
                module.saveMapping(key, factory, false);
                if (module.get_createdAtStart()) module.getEagerInstances().add(factory);
            }
        }
        {
            // Last registration. Once it is saved, the module holds all fourteen keys, and with
            // createdAtStart false none of the providers has run.
            final StopwatchHistoryLapDaoProvider stopwatchHistoryLapDaoProvider = StopwatchHistoryLapDaoProvider.INSTANCE;
            final Kind kind = Kind.Singleton;
            final ScopeRegistry.Companion companion = ScopeRegistry.Companion;
            {
                final StringQualifier qualifier = companion.getRootScopeQualifier();
                final List list = CollectionsKt.emptyList();
                // Without this definition, HistoryLapSource and HistoryRepository both fail at
                // their first resolution.
                final BeanDefinition definition = new BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(StopwatchHistoryLapDao.class), null, stopwatchHistoryLapDaoProvider, kind, list);
                final String key = BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, companion.getRootScopeQualifier());
                final SingleInstanceFactory factory = new SingleInstanceFactory(definition);
                module.saveMapping(key, factory, false);
                if (module.get_createdAtStart()) module.getEagerInstances().add(factory);
            }
        }
    }

    /**
     * Koin's module builder calls this with the new Module. The cast throws ClassCastException for
     * any other argument.
     */
    @Override
    public Object invoke(final Object module) {
        defineModule((Module) module);
        // Function1 must return an object, and Unit.INSTANCE is Kotlin's value for a block that
        // yields nothing.
        return Unit.INSTANCE;
    }
}
