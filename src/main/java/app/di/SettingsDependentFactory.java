package app.di;

import d6.p_2;

import common.TimeLengthMapper;

import app.stopwatch2.StopwatchItemMapper;

import collectionutils.m_2;
import collectionutils.n_2;
import collectionutils.x_2;

/**
 * Builds the StopwatchItemMapper singleton from a TimeLengthMapper resolved from the scope.
 * Parameters are never read.
 */
final class SettingsDependentFactory extends n_2 implements p_2 {
   public static final SettingsDependentFactory INSTANCE = new SettingsDependentFactory();

   SettingsDependentFactory() {
      super(2);
   }

   public final StopwatchItemMapper create(r7.a_2 scope, o7.a_2 parameters) {
      m_2.f(scope, "$this$single");
      m_2.f(parameters, "it");
      // A registered object of another type fails at the cast.
      Object timeLengthMapper = scope.c(x_2.b(TimeLengthMapper.class), null, null);
      return new StopwatchItemMapper((TimeLengthMapper)timeLengthMapper);
   }

   @Override
   public Object n(Object scope, Object parameters) {
      return this.create((r7.a_2)scope, (o7.a_2)parameters);
   }
}
