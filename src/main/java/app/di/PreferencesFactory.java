package app.di;

import d6.p_2;

import common.TimeLengthMapper;

import app.history.StopwatchHistoryRecordMapper;

import collectionutils.m_2;
import collectionutils.n_2;
import collectionutils.x_2;

/**
 * Builds the StopwatchHistoryRecordMapper singleton. It resolves TimeLengthMapper from the scope
 * and ignores parameters.
 */
final class PreferencesFactory extends n_2 implements p_2 {
   public static final PreferencesFactory INSTANCE = new PreferencesFactory();

   PreferencesFactory() {
      super(2);
   }

   public final StopwatchHistoryRecordMapper create(r7.a_2 scope, o7.a_2 parameters) {
      m_2.f(scope, "$this$single");
      m_2.f(parameters, "it");
      // A registered object of another type fails at the cast.
      Object timeLengthMapper = scope.c(x_2.b(TimeLengthMapper.class), null, null);
      return new StopwatchHistoryRecordMapper((TimeLengthMapper)timeLengthMapper);
   }

   @Override
   public Object n(Object scope, Object parameters) {
      return this.create((r7.a_2)scope, (o7.a_2)parameters);
   }
}
