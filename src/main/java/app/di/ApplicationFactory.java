/*
 * Supplies one Application object to Koin: the object passed to the constructor sits in the final
 * field and is handed back unchanged by every call, so each resolution sees that same instance.
 */
package app.di;

import com.welvitra.multistopwatch.ui.Application;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

// Provides the captured application instance as a singleton.
final class ApplicationFactory extends Lambda implements Function2 {
   final Application application;

   ApplicationFactory(Application application) {
      super(2);
      this.application = application;
   }

   /**
    * Both arguments are only checked for null, and neither one is used to build the result.
    */
   public final Application create(Scope scope, ParametersHolder parameters) {
      Intrinsics.checkNotNullParameter(scope, "$this$single");
      Intrinsics.checkNotNullParameter(parameters, "it");
      return this.application;
   }

   @Override
   public Object invoke(Object scope, Object parameters) {
      return this.create((Scope)scope, (ParametersHolder)parameters);
   }
}
