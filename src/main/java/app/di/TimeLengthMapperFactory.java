/*
 * Supplies Koin with a builder for TimeLengthMapper. invoke casts its two arguments and calls
 * create, which resolves a TimeSplitter from the scope and returns a new mapper built on it.
 */
package app.di;

import kotlin.jvm.functions.Function2;

import common.TimeLengthMapper;

import app.board.TimeSplitter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds the TimeLengthMapper singleton from a TimeSplitter resolved from the scope. Parameters
 * are never read.
 */
final class TimeLengthMapperFactory extends Lambda implements Function2 {
   public static final TimeLengthMapperFactory INSTANCE = new TimeLengthMapperFactory();

   TimeLengthMapperFactory() {
      // Arity 2 matches the two arguments that invoke forwards.
      super(2);
   }

   public final TimeLengthMapper create(Scope scope, ParametersHolder parameters) {
      Intrinsics.checkNotNullParameter(scope, "$this$single");
      Intrinsics.checkNotNullParameter(parameters, "it");
      // The TimeSplitter lookup passes no qualifier or parameters, and it throws if the scope has
      // no definition for that type.
      return new TimeLengthMapper(scope.get(Reflection.getOrCreateKotlinClass(TimeSplitter.class), null, null));
   }

   @Override
   public Object invoke(Object scope, Object parameters) {
      return this.create((Scope)scope, (ParametersHolder)parameters);
   }
}
