package app.di;

import android.content.Context;

import d6.p_2;

import stopwatch.StopwatchNameGenerator;

import collectionutils.m_2;
import collectionutils.n_2;
import collectionutils.x_2;

/**
 * Builds the StopwatchNameGenerator singleton from a Context looked up in the scope. Parameters
 * are never read.
 */
final class ContextFactory extends n_2 implements p_2 {
   public static final ContextFactory INSTANCE = new ContextFactory();

   ContextFactory() {
      super(2);
   }

   public final StopwatchNameGenerator create(r7.a_2 scope, o7.a_2 parameters) {
      m_2.f(scope, "$this$single");
      m_2.f(parameters, "it");
      // This module registers Application, not Context.
      Object context = scope.c(x_2.b(Context.class), null, null);
      return new StopwatchNameGenerator((Context)context);
   }

   @Override
   public Object n(Object scope, Object parameters) {
      return this.create((r7.a_2)scope, (o7.a_2)parameters);
   }
}
