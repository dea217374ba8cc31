package app.di;

import d6.p_2;

import app.stopwatch2.TimeSplitter;

import collectionutils.m_2;
import collectionutils.n_2;

/**
 * Builds the TimeSplitter singleton, which takes no dependencies, and never reads parameters.
 */
final class TimerRepositoryFactory extends n_2 implements p_2 {
   public static final TimerRepositoryFactory INSTANCE = new TimerRepositoryFactory();

   TimerRepositoryFactory() {
      super(2);
   }

   public final TimeSplitter create(r7.a_2 scope, o7.a_2 parameters) {
      m_2.f(scope, "$this$single");
      m_2.f(parameters, "it");
      return new TimeSplitter();
   }

   @Override
   public Object n(Object scope, Object parameters) {
      return this.create((r7.a_2)scope, (o7.a_2)parameters);
   }
}
