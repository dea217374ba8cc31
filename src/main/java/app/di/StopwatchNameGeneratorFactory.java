/*
 * Gives Koin a builder for StopwatchNameGenerator. invoke casts its two untyped arguments and
 * calls create, which looks up a Context in the scope and passes it to a new generator.
 */
package app.di;

import android.content.Context;

import kotlin.jvm.functions.Function2;

import app.board.StopwatchNameGenerator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds the StopwatchNameGenerator singleton from a Context looked up in the scope. Parameters
 * are never read.
 */
final class StopwatchNameGeneratorFactory extends Lambda implements Function2 {
   public static final StopwatchNameGeneratorFactory INSTANCE = new StopwatchNameGeneratorFactory();

   StopwatchNameGeneratorFactory() {
      // The arity of 2 matches invoke's two arguments.
      super(2);
   }

   public final StopwatchNameGenerator create(Scope scope, ParametersHolder parameters) {
      Intrinsics.checkNotNullParameter(scope, "$this$single");
      // Both null checks run before the Context lookup, so null input fails without touching the
      // scope.
      Intrinsics.checkNotNullParameter(parameters, "it");
      // This module registers Application, not Context.
      return new StopwatchNameGenerator(scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
   }

   @Override
   public Object invoke(Object scope, Object parameters) {
      return this.create((Scope)scope, (ParametersHolder)parameters);
   }
}
