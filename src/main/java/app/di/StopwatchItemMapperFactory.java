/*
 * Lets Koin build a StopwatchItemMapper. invoke casts its two arguments and calls create, which
 * resolves a TimeLengthMapper from the scope and returns a new mapper built on it.
 */
package app.di;

import kotlin.jvm.functions.Function2;

import common.TimeLengthMapper;

import app.board.StopwatchItemMapper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds the StopwatchItemMapper singleton from a TimeLengthMapper resolved from the scope.
 * Parameters are never read.
 */
final class StopwatchItemMapperFactory extends Lambda implements Function2 {
   /**
    * Holds no state, so this one shared instance can back every call.
    */
   public static final StopwatchItemMapperFactory INSTANCE = new StopwatchItemMapperFactory();

   StopwatchItemMapperFactory() {
      super(2);
   }

   public final StopwatchItemMapper create(Scope scope, ParametersHolder parameters) {
      Intrinsics.checkNotNullParameter(scope, "$this$single");
      Intrinsics.checkNotNullParameter(parameters, "it");
      // A missing TimeLengthMapper definition makes this lookup throw, so the mapper is never
      // constructed.
      return new StopwatchItemMapper(scope.get(Reflection.getOrCreateKotlinClass(TimeLengthMapper.class), null, null));
   }

   @Override
   public Object invoke(Object scope, Object parameters) {
      return this.create((Scope)scope, (ParametersHolder)parameters);
   }
}
