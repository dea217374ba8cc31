/*
 * Lets Koin construct a StopwatchTextExporter. invoke casts the scope and parameters and calls
 * create, which resolves a Context and a TimeLengthMapper and passes them to the exporter in that
 * order.
 */
package app.di;

import android.content.Context;

import kotlin.jvm.functions.Function2;

import common.TimeLengthMapper;

import app.board.StopwatchTextExporter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds the StopwatchTextExporter singleton.
 */
final class StopwatchTextExporterFactory extends Lambda implements Function2 {
   /**
    * Holds no state, so one shared instance serves every call.
    */
   public static final StopwatchTextExporterFactory INSTANCE = new StopwatchTextExporterFactory();

   StopwatchTextExporterFactory() {
      super(2);
   }

   public final StopwatchTextExporter create(Scope scope, ParametersHolder parameters) {
      // The null checks come first. Java then evaluates the constructor arguments left to right,
      // so Context is resolved before TimeLengthMapper.
      Intrinsics.checkNotNullParameter(scope, "$this$single");
      Intrinsics.checkNotNullParameter(parameters, "it");
      // Both lookups pass no qualifier and no parameters.
      return new StopwatchTextExporter(scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), scope.get(Reflection.getOrCreateKotlinClass(TimeLengthMapper.class), null, null));
   }

   /**
    * Both arguments are cast, so other types throw ClassCastException.
    */
   @Override
   public Object invoke(Object scope, Object parameters) {
      return this.create((Scope)scope, (ParametersHolder)parameters);
   }
}
