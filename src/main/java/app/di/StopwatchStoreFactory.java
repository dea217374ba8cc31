package app.di;

import android.content.Context;

import d6.p_2;

import common.TimeLengthMapper;

import app.stopwatch2.StopwatchTextExporter;

import collectionutils.m_2;
import collectionutils.n_2;
import collectionutils.x_2;

/**
 * Builds the StopwatchTextExporter singleton. Despite the class name, it creates no store.
 */
final class StopwatchStoreFactory extends n_2 implements p_2 {
   public static final StopwatchStoreFactory INSTANCE = new StopwatchStoreFactory();

   StopwatchStoreFactory() {
      super(2);
   }

   public final StopwatchTextExporter create(r7.a_2 scope, o7.a_2 parameters) {
      m_2.f(scope, "$this$single");
      m_2.f(parameters, "it");
      // Both lookups pass no qualifier and no parameters.
      Object context = scope.c(x_2.b(Context.class), null, null);
      Object timeLengthMapper = scope.c(x_2.b(TimeLengthMapper.class), null, null);
      return new StopwatchTextExporter((Context)context, (TimeLengthMapper)timeLengthMapper);
   }

   /**
    * Both arguments are cast, so other types throw ClassCastException.
    */
   @Override
   public Object n(Object scope, Object parameters) {
      return this.create((r7.a_2)scope, (o7.a_2)parameters);
   }
}
