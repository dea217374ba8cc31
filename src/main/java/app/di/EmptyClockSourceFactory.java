package app.di;

import d6.p_2;

import app.history.HistoryViewEntityMapper;

import collectionutils.m_2;
import collectionutils.n_2;

/**
 * Builds the HistoryViewEntityMapper singleton, which needs nothing from the scope. Parameters are
 * never read.
 */
final class EmptyClockSourceFactory extends n_2 implements p_2 {
   public static final EmptyClockSourceFactory INSTANCE = new EmptyClockSourceFactory();

   EmptyClockSourceFactory() {
      super(2);
   }

   public final HistoryViewEntityMapper create(r7.a_2 scope, o7.a_2 parameters) {
      m_2.f(scope, "$this$single");
      m_2.f(parameters, "it");
      return new HistoryViewEntityMapper();
   }

   @Override
   public Object n(Object scope, Object parameters) {
      return this.create((r7.a_2)scope, (o7.a_2)parameters);
   }
}
