package app.di;

import com.welvitra.multistopwatch.ui.info.StopwatchInfoMapper;

import d6.l_2;

import common.DefaultConfig;
import common.TimeLengthMapper;

import app.billing.BillingManager;
import app.history.HistoryViewEntityMapper;
import app.history.StopwatchHistoryRecordMapper;
import stopwatch.StopwatchNameGenerator;
import app.stopwatch2.StopwatchItemMapper;
import app.stopwatch2.StopwatchTextExporter;
import app.stopwatch2.TimeSplitter;

import collectionutils.m_2;
import collectionutils.n_2;
import collectionutils.x_2;

import j7.d_2;

import s5.w_2;

import java.util.List;

/**
 * Registers ten types. Each one has the root qualifier, no name and the Singleton kind. The
 * factory class names do not match the types they build, so read each create method before
 * editing.
 */
final class StoreModuleDefinition extends n_2 implements l_2 {
   public static final StoreModuleDefinition INSTANCE = new StoreModuleDefinition();

   StoreModuleDefinition() {
      super(1);
   }

   // Registers every definition below as a singleton of the module.
   public final void defineModule(n7.a_2 module) {
      m_2.f(module, "$this$module");
      // TimeSplitter is registered first. TimeLengthMapper and StopwatchInfoMapper both look it up
      // by type, so dropping it leaves them without a TimeSplitter in this module.
      TimerRepositoryFactory timeSplitterFactory = TimerRepositoryFactory.INSTANCE;
      d_2 kind = d_2.Singleton;
      q7.c_2.a_2 qualifiers = q7.c_2.e;
      p7.c_2 timeSplitterScope = qualifiers.a();
      List timeSplitterTypes = t5.n_2.f();
      j7.a_2 timeSplitterBean = new j7.a_2(timeSplitterScope, x_2.b(TimeSplitter.class), null, timeSplitterFactory, kind, timeSplitterTypes);
      // The key comes only from the bean's type and a null qualifier, so two registrations of one
      // class in this module share a key.
      String timeSplitterKey = j7.b_2.a(timeSplitterBean.b(), null, qualifiers.a());
      l7.d_2 timeSplitterInstance = new l7.d_2(timeSplitterBean);
      n7.a_2.f(module, timeSplitterKey, timeSplitterInstance, false, 4, null);
      // When module.a() is set, the instance is also kept in module.b(), next to its keyed
      // registration.
      if(module.a()) {
         module.b().add(timeSplitterInstance);
      }

      // The result is discarded and the call is kept only for what it does with module; every
      // registration below ends the same way.
      new s5.n_2(module, timeSplitterInstance);
      // StopwatchItemMapper resolves TimeLengthMapper from the scope inside create, although that
      // type is registered further down.
      SettingsDependentFactory itemMapperFactory = SettingsDependentFactory.INSTANCE;
      p7.c_2 itemMapperScope = qualifiers.a();
      List itemMapperTypes = t5.n_2.f();
      j7.a_2 itemMapperBean = new j7.a_2(itemMapperScope, x_2.b(StopwatchItemMapper.class), null, itemMapperFactory, kind, itemMapperTypes);
      String itemMapperKey = j7.b_2.a(itemMapperBean.b(), null, qualifiers.a());
      l7.d_2 itemMapperInstance = new l7.d_2(itemMapperBean);
      n7.a_2.f(module, itemMapperKey, itemMapperInstance, false, 4, null);
      if(module.a()) {
         module.b().add(itemMapperInstance);
      }

      new s5.n_2(module, itemMapperInstance);
      // HistoryViewEntityMapper takes no dependencies.
      EmptyClockSourceFactory historyViewMapperFactory = EmptyClockSourceFactory.INSTANCE;
      p7.c_2 historyViewMapperScope = qualifiers.a();
      List historyViewMapperTypes = t5.n_2.f();
      j7.a_2 historyViewMapperBean = new j7.a_2(historyViewMapperScope, x_2.b(HistoryViewEntityMapper.class), null, historyViewMapperFactory, kind, historyViewMapperTypes);
      String historyViewMapperKey = j7.b_2.a(historyViewMapperBean.b(), null, qualifiers.a());
      l7.d_2 historyViewMapperInstance = new l7.d_2(historyViewMapperBean);
      n7.a_2.f(module, historyViewMapperKey, historyViewMapperInstance, false, 4, null);
      if(module.a()) {
         module.b().add(historyViewMapperInstance);
      }

      new s5.n_2(module, historyViewMapperInstance);
      // StopwatchHistoryRecordMapper needs TimeLengthMapper.
      PreferencesFactory historyRecordMapperFactory = PreferencesFactory.INSTANCE;
      p7.c_2 historyRecordMapperScope = qualifiers.a();
      List historyRecordMapperTypes = t5.n_2.f();
      j7.a_2 historyRecordMapperBean = new j7.a_2(historyRecordMapperScope, x_2.b(StopwatchHistoryRecordMapper.class), null, historyRecordMapperFactory, kind, historyRecordMapperTypes);
      String historyRecordMapperKey = j7.b_2.a(historyRecordMapperBean.b(), null, qualifiers.a());
      l7.d_2 historyRecordMapperInstance = new l7.d_2(historyRecordMapperBean);
      n7.a_2.f(module, historyRecordMapperKey, historyRecordMapperInstance, false, 4, null);
      if(module.a()) {
         module.b().add(historyRecordMapperInstance);
      }

      new s5.n_2(module, historyRecordMapperInstance);
      // StopwatchNameGenerator needs a Context, which no definition in this module registers.
      ContextFactory nameGeneratorFactory = ContextFactory.INSTANCE;
      p7.c_2 nameGeneratorScope = qualifiers.a();
      List nameGeneratorTypes = t5.n_2.f();
      j7.a_2 nameGeneratorBean = new j7.a_2(nameGeneratorScope, x_2.b(StopwatchNameGenerator.class), null, nameGeneratorFactory, kind, nameGeneratorTypes);
      String nameGeneratorKey = j7.b_2.a(nameGeneratorBean.b(), null, qualifiers.a());
      l7.d_2 nameGeneratorInstance = new l7.d_2(nameGeneratorBean);
      n7.a_2.f(module, nameGeneratorKey, nameGeneratorInstance, false, 4, null);
      if(module.a()) {
         module.b().add(nameGeneratorInstance);
      }

      new s5.n_2(module, nameGeneratorInstance);
      // StopwatchInfoMapper needs both TimeSplitter and TimeLengthMapper.
      InfoViewModelFactory infoMapperFactory = InfoViewModelFactory.INSTANCE;
      p7.c_2 infoMapperScope = qualifiers.a();
      List infoMapperTypes = t5.n_2.f();
      j7.a_2 infoMapperBean = new j7.a_2(infoMapperScope, x_2.b(StopwatchInfoMapper.class), null, infoMapperFactory, kind, infoMapperTypes);
      String infoMapperKey = j7.b_2.a(infoMapperBean.b(), null, qualifiers.a());
      l7.d_2 infoMapperInstance = new l7.d_2(infoMapperBean);
      n7.a_2.f(module, infoMapperKey, infoMapperInstance, false, 4, null);
      if(module.a()) {
         module.b().add(infoMapperInstance);
      }

      new s5.n_2(module, infoMapperInstance);
      // TimeLengthMapper needs TimeSplitter. Four other definitions here need it: the item,
      // history record and info mappers and the text exporter.
      ServiceFactory timeLengthMapperFactory = ServiceFactory.INSTANCE;
      p7.c_2 timeLengthMapperScope = qualifiers.a();
      List timeLengthMapperTypes = t5.n_2.f();
      j7.a_2 timeLengthMapperBean = new j7.a_2(timeLengthMapperScope, x_2.b(TimeLengthMapper.class), null, timeLengthMapperFactory, kind, timeLengthMapperTypes);
      String timeLengthMapperKey = j7.b_2.a(timeLengthMapperBean.b(), null, qualifiers.a());
      l7.d_2 timeLengthMapperInstance = new l7.d_2(timeLengthMapperBean);
      n7.a_2.f(module, timeLengthMapperKey, timeLengthMapperInstance, false, 4, null);
      if(module.a()) {
         module.b().add(timeLengthMapperInstance);
      }

      new s5.n_2(module, timeLengthMapperInstance);
      // BillingManager needs Context, CheckAppRestrictedUseCase and ClockProvider, and this module
      // registers none of them.
      CoreServiceFactory billingManagerFactory = CoreServiceFactory.INSTANCE;
      p7.c_2 billingManagerScope = qualifiers.a();
      List billingManagerTypes = t5.n_2.f();
      j7.a_2 billingManagerBean = new j7.a_2(billingManagerScope, x_2.b(BillingManager.class), null, billingManagerFactory, kind, billingManagerTypes);
      String billingManagerKey = j7.b_2.a(billingManagerBean.b(), null, qualifiers.a());
      l7.d_2 billingManagerInstance = new l7.d_2(billingManagerBean);
      n7.a_2.f(module, billingManagerKey, billingManagerInstance, false, 4, null);
      if(module.a()) {
         module.b().add(billingManagerInstance);
      }

      new s5.n_2(module, billingManagerInstance);
      // DefaultConfig takes no dependencies.
      DefaultConfigFactory defaultConfigFactory = DefaultConfigFactory.INSTANCE;
      p7.c_2 defaultConfigScope = qualifiers.a();
      List defaultConfigTypes = t5.n_2.f();
      j7.a_2 defaultConfigBean = new j7.a_2(defaultConfigScope, x_2.b(DefaultConfig.class), null, defaultConfigFactory, kind, defaultConfigTypes);
      String defaultConfigKey = j7.b_2.a(defaultConfigBean.b(), null, qualifiers.a());
      l7.d_2 defaultConfigInstance = new l7.d_2(defaultConfigBean);
      n7.a_2.f(module, defaultConfigKey, defaultConfigInstance, false, 4, null);
      if(module.a()) {
         module.b().add(defaultConfigInstance);
      }

      new s5.n_2(module, defaultConfigInstance);
      // StopwatchTextExporter needs Context and TimeLengthMapper.
      StopwatchStoreFactory textExporterFactory = StopwatchStoreFactory.INSTANCE;
      p7.c_2 textExporterScope = qualifiers.a();
      List textExporterTypes = t5.n_2.f();
      j7.a_2 textExporterBean = new j7.a_2(textExporterScope, x_2.b(StopwatchTextExporter.class), null, textExporterFactory, kind, textExporterTypes);
      String textExporterKey = j7.b_2.a(textExporterBean.b(), null, qualifiers.a());
      l7.d_2 textExporterInstance = new l7.d_2(textExporterBean);
      n7.a_2.f(module, textExporterKey, textExporterInstance, false, 4, null);
      if(module.a()) {
         module.b().add(textExporterInstance);
      }

      new s5.n_2(module, textExporterInstance);
   }

   /**
    * The argument is cast to n7.a_2, so any other type throws ClassCastException. The method
    * always returns w_2.a.
    */
   @Override
   public Object r(Object module) {
      this.defineModule((n7.a_2)module);
      return w_2.a;
   }
}
