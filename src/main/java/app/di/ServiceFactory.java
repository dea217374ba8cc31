package app.di;

import d6.p_2;

import common.TimeLengthMapper;

import app.stopwatch2.TimeSplitter;

import collectionutils.m_2;
import collectionutils.n_2;
import collectionutils.x_2;

/**
 * Builds the TimeLengthMapper singleton from a TimeSplitter resolved from the scope. Parameters
 * are never read.
 */
final class ServiceFactory extends n_2 implements p_2 {
   public static final ServiceFactory INSTANCE = new ServiceFactory();

   ServiceFactory() {
      super(2);
   }

   public final TimeLengthMapper create(r7.a_2 scope, o7.a_2 parameters) {
      m_2.f(scope, "$this$single");
      m_2.f(parameters, "it");
      // A registered object of another type fails at the cast.
      Object timeSplitter = scope.c(x_2.b(TimeSplitter.class), null, null);
      return new TimeLengthMapper((TimeSplitter)timeSplitter);
   }

   @Override
   public Object n(Object scope, Object parameters) {
      return this.create((r7.a_2)scope, (o7.a_2)parameters);
   }
}
