/*
 * Fills a Koin module with singleton definitions, one block per class. Each block takes a
 * stateless factory's shared INSTANCE and wraps it in a BeanDefinition for one class. It then
 * computes the lookup key from that class and the root scope, wraps the definition in a
 * SingleInstanceFactory, and stores it in the module. Nothing is instantiated here: objects are
 * built on first lookup, and only BillingManager's factory reaches into the scope for further
 * dependencies.
 */
package app.di;

import com.welvitra.multistopwatch.ui.info.StopwatchInfoMapper;

import kotlin.jvm.functions.Function1;

import common.DefaultConfig;
import common.TimeLengthMapper;

import app.billing.BillingManager;
import app.history.HistoryViewEntityMapper;
import app.history.StopwatchHistoryRecordMapper;
import app.board.StopwatchNameGenerator;
import app.board.StopwatchItemMapper;
import app.board.StopwatchTextExporter;
import app.board.TimeSplitter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.Kind;

import kotlin.Unit;

import java.util.List;
import kotlin.collections.CollectionsKt;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;

/**
 * Registers ten types. Each one has the root qualifier, no name and the Singleton kind.
 */
final class StoreModuleDefinition extends Lambda implements Function1 {
   /**
    * Holds no state, so one shared instance can define any number of modules; each call builds new
    * definitions and SingleInstanceFactory objects, so every module gets its own cached
    * singletons.
    */
   public static final StoreModuleDefinition INSTANCE = new StoreModuleDefinition();

   StoreModuleDefinition() {
      // Arity 1 matches the single Module argument that invoke takes.
      super(1);
   }

   // Registers every definition below as a singleton of the module.
   public final void defineModule(Module module) {
      // A null module throws before anything is registered.
      Intrinsics.checkNotNullParameter(module, "$this$module");
      // The factories are shared objects with no state; the per-type cache lives in the
      // SingleInstanceFactory made in each block, not in the factory.
      TimeSplitterFactory timeSplitterFactory = TimeSplitterFactory.INSTANCE;
      // This one Kind.Singleton value is reused by all ten BeanDefinitions below.
      Kind kind = Kind.Singleton;
      // The companion is kept in a local so that both the definition's scope and its index key use
      // the same root scope qualifier.
      ScopeRegistry.Companion qualifiers = ScopeRegistry.Companion;
      StringQualifier timeSplitterScope = qualifiers.getRootScopeQualifier();
      // An empty secondary-type list binds each definition only to its own class, so a lookup by a
      // supertype or interface is not served by this definition.
      List timeSplitterTypes = CollectionsKt.emptyList();
      // The name qualifier is null, so the definition is found by type alone, and a second unnamed
      // TimeSplitter definition would land on the same key.
      BeanDefinition timeSplitterBean = new BeanDefinition(timeSplitterScope, Reflection.getOrCreateKotlinClass(TimeSplitter.class), null, timeSplitterFactory, kind, timeSplitterTypes);
      // The key is built from the primary type, the null name and the root scope, the same three
      // values that a plain unnamed get of TimeSplitter from the root scope resolves with.
      String timeSplitterKey = BeanDefinitionKt.indexKey(timeSplitterBean.getPrimaryType(), null, qualifiers.getRootScopeQualifier());
      // SingleInstanceFactory creates the object on the first request and hands back that same
      // object afterwards, which is what makes the type a singleton.
      SingleInstanceFactory timeSplitterInstance = new SingleInstanceFactory(timeSplitterBean);
      // Passing false means no override: if this key is already mapped in the module, Koin refuses
      // the mapping instead of replacing it.
      module.saveMapping(timeSplitterKey, timeSplitterInstance, false);
      // When module.get_createdAtStart() is set, the instance is also kept in module.getEagerInstances(), next to its keyed
      // registration.
      if(module.get_createdAtStart()) {
         module.getEagerInstances().add(timeSplitterInstance);
      }

      // From here on each block repeats the TimeSplitter steps for another class, reusing the same
      // kind and qualifier source; only the factory and the class change.
      StopwatchItemMapperFactory itemMapperFactory = StopwatchItemMapperFactory.INSTANCE;
      StringQualifier itemMapperScope = qualifiers.getRootScopeQualifier();
      List itemMapperTypes = CollectionsKt.emptyList();
      BeanDefinition itemMapperBean = new BeanDefinition(itemMapperScope, Reflection.getOrCreateKotlinClass(StopwatchItemMapper.class), null, itemMapperFactory, kind, itemMapperTypes);
      String itemMapperKey = BeanDefinitionKt.indexKey(itemMapperBean.getPrimaryType(), null, qualifiers.getRootScopeQualifier());
      SingleInstanceFactory itemMapperInstance = new SingleInstanceFactory(itemMapperBean);
      module.saveMapping(itemMapperKey, itemMapperInstance, false);
      // createStoreModule passes false to module, so this check and the nine like it are false for
      // modules built there, and the eager list stays empty.
      if(module.get_createdAtStart()) {
         module.getEagerInstances().add(itemMapperInstance);
      }

      // Two blocks naming the same class would share one key, and the second saveMapping would be
      // refused, so each block must name a class not registered earlier in this method.
      HistoryViewEntityMapperFactory historyViewMapperFactory = HistoryViewEntityMapperFactory.INSTANCE;
      StringQualifier historyViewMapperScope = qualifiers.getRootScopeQualifier();
      List historyViewMapperTypes = CollectionsKt.emptyList();
      BeanDefinition historyViewMapperBean = new BeanDefinition(historyViewMapperScope, Reflection.getOrCreateKotlinClass(HistoryViewEntityMapper.class), null, historyViewMapperFactory, kind, historyViewMapperTypes);
      String historyViewMapperKey = BeanDefinitionKt.indexKey(historyViewMapperBean.getPrimaryType(), null, qualifiers.getRootScopeQualifier());
      SingleInstanceFactory historyViewMapperInstance = new SingleInstanceFactory(historyViewMapperBean);
      module.saveMapping(historyViewMapperKey, historyViewMapperInstance, false);
      if(module.get_createdAtStart()) {
         module.getEagerInstances().add(historyViewMapperInstance);
      }

      StopwatchHistoryRecordMapperFactory historyRecordMapperFactory = StopwatchHistoryRecordMapperFactory.INSTANCE;
      StringQualifier historyRecordMapperScope = qualifiers.getRootScopeQualifier();
      List historyRecordMapperTypes = CollectionsKt.emptyList();
      BeanDefinition historyRecordMapperBean = new BeanDefinition(historyRecordMapperScope, Reflection.getOrCreateKotlinClass(StopwatchHistoryRecordMapper.class), null, historyRecordMapperFactory, kind, historyRecordMapperTypes);
      String historyRecordMapperKey = BeanDefinitionKt.indexKey(historyRecordMapperBean.getPrimaryType(), null, qualifiers.getRootScopeQualifier());
      SingleInstanceFactory historyRecordMapperInstance = new SingleInstanceFactory(historyRecordMapperBean);
      module.saveMapping(historyRecordMapperKey, historyRecordMapperInstance, false);
      if(module.get_createdAtStart()) {
         module.getEagerInstances().add(historyRecordMapperInstance);
      }

      StopwatchNameGeneratorFactory nameGeneratorFactory = StopwatchNameGeneratorFactory.INSTANCE;
      StringQualifier nameGeneratorScope = qualifiers.getRootScopeQualifier();
      List nameGeneratorTypes = CollectionsKt.emptyList();
      BeanDefinition nameGeneratorBean = new BeanDefinition(nameGeneratorScope, Reflection.getOrCreateKotlinClass(StopwatchNameGenerator.class), null, nameGeneratorFactory, kind, nameGeneratorTypes);
      String nameGeneratorKey = BeanDefinitionKt.indexKey(nameGeneratorBean.getPrimaryType(), null, qualifiers.getRootScopeQualifier());
      SingleInstanceFactory nameGeneratorInstance = new SingleInstanceFactory(nameGeneratorBean);
      module.saveMapping(nameGeneratorKey, nameGeneratorInstance, false);
      if(module.get_createdAtStart()) {
         module.getEagerInstances().add(nameGeneratorInstance);
      }

      StopwatchInfoMapperFactory infoMapperFactory = StopwatchInfoMapperFactory.INSTANCE;
      StringQualifier infoMapperScope = qualifiers.getRootScopeQualifier();
      List infoMapperTypes = CollectionsKt.emptyList();
      BeanDefinition infoMapperBean = new BeanDefinition(infoMapperScope, Reflection.getOrCreateKotlinClass(StopwatchInfoMapper.class), null, infoMapperFactory, kind, infoMapperTypes);
      String infoMapperKey = BeanDefinitionKt.indexKey(infoMapperBean.getPrimaryType(), null, qualifiers.getRootScopeQualifier());
      SingleInstanceFactory infoMapperInstance = new SingleInstanceFactory(infoMapperBean);
      module.saveMapping(infoMapperKey, infoMapperInstance, false);
      if(module.get_createdAtStart()) {
         module.getEagerInstances().add(infoMapperInstance);
      }

      TimeLengthMapperFactory timeLengthMapperFactory = TimeLengthMapperFactory.INSTANCE;
      StringQualifier timeLengthMapperScope = qualifiers.getRootScopeQualifier();
      List timeLengthMapperTypes = CollectionsKt.emptyList();
      BeanDefinition timeLengthMapperBean = new BeanDefinition(timeLengthMapperScope, Reflection.getOrCreateKotlinClass(TimeLengthMapper.class), null, timeLengthMapperFactory, kind, timeLengthMapperTypes);
      String timeLengthMapperKey = BeanDefinitionKt.indexKey(timeLengthMapperBean.getPrimaryType(), null, qualifiers.getRootScopeQualifier());
      SingleInstanceFactory timeLengthMapperInstance = new SingleInstanceFactory(timeLengthMapperBean);
      module.saveMapping(timeLengthMapperKey, timeLengthMapperInstance, false);
      if(module.get_createdAtStart()) {
         module.getEagerInstances().add(timeLengthMapperInstance);
      }

      // BillingManager needs Context, CheckAppRestrictedUseCase and UpdateUnlockAppPaymentIdUseCase,
      // and this module registers none of them.
      CoreServiceFactory billingManagerFactory = CoreServiceFactory.INSTANCE;
      StringQualifier billingManagerScope = qualifiers.getRootScopeQualifier();
      List billingManagerTypes = CollectionsKt.emptyList();
      // Resolution is lazy, so Context and the two use cases only have to be registered in some
      // loaded module by the time BillingManager is first requested, not when this line runs.
      BeanDefinition billingManagerBean = new BeanDefinition(billingManagerScope, Reflection.getOrCreateKotlinClass(BillingManager.class), null, billingManagerFactory, kind, billingManagerTypes);
      String billingManagerKey = BeanDefinitionKt.indexKey(billingManagerBean.getPrimaryType(), null, qualifiers.getRootScopeQualifier());
      SingleInstanceFactory billingManagerInstance = new SingleInstanceFactory(billingManagerBean);
      module.saveMapping(billingManagerKey, billingManagerInstance, false);
      if(module.get_createdAtStart()) {
         module.getEagerInstances().add(billingManagerInstance);
      }

      // DefaultConfigFactory ignores the scope, so this definition resolves without any other
      // registration.
      DefaultConfigFactory defaultConfigFactory = DefaultConfigFactory.INSTANCE;
      StringQualifier defaultConfigScope = qualifiers.getRootScopeQualifier();
      List defaultConfigTypes = CollectionsKt.emptyList();
      BeanDefinition defaultConfigBean = new BeanDefinition(defaultConfigScope, Reflection.getOrCreateKotlinClass(DefaultConfig.class), null, defaultConfigFactory, kind, defaultConfigTypes);
      String defaultConfigKey = BeanDefinitionKt.indexKey(defaultConfigBean.getPrimaryType(), null, qualifiers.getRootScopeQualifier());
      SingleInstanceFactory defaultConfigInstance = new SingleInstanceFactory(defaultConfigBean);
      module.saveMapping(defaultConfigKey, defaultConfigInstance, false);
      if(module.get_createdAtStart()) {
         module.getEagerInstances().add(defaultConfigInstance);
      }

      // This is the last definition; the method returns nothing, and the filled module is what
      // createStoreModule hands back from module(false, ...).
      StopwatchTextExporterFactory textExporterFactory = StopwatchTextExporterFactory.INSTANCE;
      StringQualifier textExporterScope = qualifiers.getRootScopeQualifier();
      List textExporterTypes = CollectionsKt.emptyList();
      BeanDefinition textExporterBean = new BeanDefinition(textExporterScope, Reflection.getOrCreateKotlinClass(StopwatchTextExporter.class), null, textExporterFactory, kind, textExporterTypes);
      String textExporterKey = BeanDefinitionKt.indexKey(textExporterBean.getPrimaryType(), null, qualifiers.getRootScopeQualifier());
      SingleInstanceFactory textExporterInstance = new SingleInstanceFactory(textExporterBean);
      module.saveMapping(textExporterKey, textExporterInstance, false);
      if(module.get_createdAtStart()) {
         module.getEagerInstances().add(textExporterInstance);
      }

   }

   /**
    * The argument is cast to Module, so any other type throws ClassCastException. The method
    * always returns Unit.INSTANCE.
    */
   @Override
   public Object invoke(Object module) {
      // Koin's module DSL calls this once per module being built, right after creating the empty
      // Module.
      this.defineModule((Module)module);
      return Unit.INSTANCE;
   }
}
