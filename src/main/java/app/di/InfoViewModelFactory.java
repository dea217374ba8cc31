package app.di;

import d6.p_2;

import common.TimeLengthMapper;

import app.stopwatch2.TimeSplitter;

import com.welvitra.multistopwatch.ui.info.StopwatchInfoMapper;

import collectionutils.m_2;
import collectionutils.n_2;
import collectionutils.x_2;

/**
 * Builds the StopwatchInfoMapper singleton and ignores parameters.
 */
final class InfoViewModelFactory extends n_2 implements p_2 {
   public static final InfoViewModelFactory INSTANCE = new InfoViewModelFactory();

   InfoViewModelFactory() {
      super(2);
   }

   public final StopwatchInfoMapper create(r7.a_2 scope, o7.a_2 parameters) {
      m_2.f(scope, "$this$single");
      m_2.f(parameters, "it");
      // TimeSplitter is resolved before TimeLengthMapper, and TimeLengthMapper itself needs a
      // TimeSplitter.
      Object timeSplitter = scope.c(x_2.b(TimeSplitter.class), null, null);
      Object timeLengthMapper = scope.c(x_2.b(TimeLengthMapper.class), null, null);
      return new StopwatchInfoMapper((TimeSplitter)timeSplitter, (TimeLengthMapper)timeLengthMapper);
   }

   @Override
   public Object n(Object scope, Object parameters) {
      return this.create((r7.a_2)scope, (o7.a_2)parameters);
   }
}
