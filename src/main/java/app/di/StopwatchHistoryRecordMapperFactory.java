/*
 * Gives Koin a function that builds a StopwatchHistoryRecordMapper. invoke casts its two arguments
 * and calls create, which resolves TimeLengthMapper from the scope and passes it to the mapper's
 * constructor.
 */
package app.di;

import kotlin.jvm.functions.Function2;

import common.TimeLengthMapper;

import app.history.StopwatchHistoryRecordMapper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds the StopwatchHistoryRecordMapper singleton. It resolves TimeLengthMapper from the scope
 * and ignores parameters.
 */
final class StopwatchHistoryRecordMapperFactory extends Lambda implements Function2 {
   public static final StopwatchHistoryRecordMapperFactory INSTANCE = new StopwatchHistoryRecordMapperFactory();

   StopwatchHistoryRecordMapperFactory() {
      // Arity 2 matches the scope and parameters that invoke forwards.
      super(2);
   }

   public final StopwatchHistoryRecordMapper create(Scope scope, ParametersHolder parameters) {
      Intrinsics.checkNotNullParameter(scope, "$this$single");
      Intrinsics.checkNotNullParameter(parameters, "it");
      // The lookup passes no qualifier and no parameters, so it takes whatever unqualified
      // TimeLengthMapper definition the scope holds.
      return new StopwatchHistoryRecordMapper(scope.get(Reflection.getOrCreateKotlinClass(TimeLengthMapper.class), null, null));
   }

   @Override
   public Object invoke(Object scope, Object parameters) {
      return this.create((Scope)scope, (ParametersHolder)parameters);
   }
}
