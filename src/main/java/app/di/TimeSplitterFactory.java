/*
 * Gives Koin a TimeSplitter builder. invoke casts the scope and parameters and calls create, which
 * returns a new TimeSplitter on every call without reading either argument.
 */
package app.di;

import kotlin.jvm.functions.Function2;

import app.board.TimeSplitter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds the TimeSplitter singleton, which takes no dependencies, and never reads parameters.
 */
final class TimeSplitterFactory extends Lambda implements Function2 {
   public static final TimeSplitterFactory INSTANCE = new TimeSplitterFactory();

   TimeSplitterFactory() {
      super(2);
   }

   public final TimeSplitter create(Scope scope, ParametersHolder parameters) {
      Intrinsics.checkNotNullParameter(scope, "$this$single");
      // Both arguments are still checked for null, so a null scope fails even though the splitter
      // needs nothing from it.
      Intrinsics.checkNotNullParameter(parameters, "it");
      return new TimeSplitter();
   }

   @Override
   public Object invoke(Object scope, Object parameters) {
      return this.create((Scope)scope, (ParametersHolder)parameters);
   }
}
