/*
 * Lets Koin create a HistoryViewEntityMapper through the two-argument function interface. invoke
 * casts its arguments and passes them to create, which returns a new mapper on every call.
 */
package app.di;

import kotlin.jvm.functions.Function2;

import app.history.HistoryViewEntityMapper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds the HistoryViewEntityMapper singleton, which needs nothing from the scope. Parameters are
 * never read.
 */
final class HistoryViewEntityMapperFactory extends Lambda implements Function2 {
   /**
    * Holds no fields, so one shared instance serves every lookup.
    */
   public static final HistoryViewEntityMapperFactory INSTANCE = new HistoryViewEntityMapperFactory();

   HistoryViewEntityMapperFactory() {
      super(2);
   }

   public final HistoryViewEntityMapper create(Scope scope, ParametersHolder parameters) {
      // Null arguments are rejected even though neither is used.
      Intrinsics.checkNotNullParameter(scope, "$this$single");
      Intrinsics.checkNotNullParameter(parameters, "it");
      return new HistoryViewEntityMapper();
   }

   @Override
   public Object invoke(Object scope, Object parameters) {
      return this.create((Scope)scope, (ParametersHolder)parameters);
   }
}
