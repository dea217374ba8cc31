/*
 * Creates a fresh DefaultConfig with its no-argument constructor each time Koin calls it; the
 * surrounding single definition keeps the first result, so callers share one object.
 */
package app.di;

import kotlin.jvm.functions.Function2;

import common.DefaultConfig;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class DefaultConfigFactory extends Lambda implements Function2 {
   public static final DefaultConfigFactory INSTANCE = new DefaultConfigFactory();

   DefaultConfigFactory() {
      super(2);
   }

   public final DefaultConfig create(Scope scope, ParametersHolder parameters) {
      // The scope and parameters are only null-checked, and the config depends on neither.
      Intrinsics.checkNotNullParameter(scope, "$this$single");
      Intrinsics.checkNotNullParameter(parameters, "it");
      return new DefaultConfig();
   }

   @Override
   public Object invoke(Object scope, Object parameters) {
      return this.create((Scope)scope, (ParametersHolder)parameters);
   }
}
