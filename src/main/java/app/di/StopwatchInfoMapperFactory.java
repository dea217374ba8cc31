/*
 * Provides Koin with a builder for StopwatchInfoMapper. invoke casts the scope and parameters and
 * passes them to create, which resolves a TimeSplitter and a TimeLengthMapper and hands them to
 * the mapper's constructor in that order.
 */
package app.di;

import kotlin.jvm.functions.Function2;

import common.TimeLengthMapper;

import app.board.TimeSplitter;

import com.welvitra.multistopwatch.ui.info.StopwatchInfoMapper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds the StopwatchInfoMapper singleton and ignores parameters.
 */
final class StopwatchInfoMapperFactory extends Lambda implements Function2 {
   public static final StopwatchInfoMapperFactory INSTANCE = new StopwatchInfoMapperFactory();

   StopwatchInfoMapperFactory() {
      // Declares arity 2, the number of arguments invoke takes.
      super(2);
   }

   public final StopwatchInfoMapper create(Scope scope, ParametersHolder parameters) {
      Intrinsics.checkNotNullParameter(scope, "$this$single");
      // The scope and the unused parameters holder must both be non-null, or the call fails here.
      Intrinsics.checkNotNullParameter(parameters, "it");
      // TimeSplitter is resolved before TimeLengthMapper, and TimeLengthMapper itself needs a
      // TimeSplitter.
      return new StopwatchInfoMapper(scope.get(Reflection.getOrCreateKotlinClass(TimeSplitter.class), null, null), scope.get(Reflection.getOrCreateKotlinClass(TimeLengthMapper.class), null, null));
   }

   @Override
   public Object invoke(Object scope, Object parameters) {
      // Arguments of other types throw ClassCastException at these casts, before create runs.
      return this.create((Scope)scope, (ParametersHolder)parameters);
   }
}
