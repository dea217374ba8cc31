package app.di;

import android.content.Context;

import d6.p_2;

import domain.CheckAppRestrictedUseCase;
import domain.ClockProvider;

import app.billing.BillingManager;

import collectionutils.m_2;
import collectionutils.n_2;
import collectionutils.x_2;

/**
 * Builds the BillingManager singleton. Despite the class name, it builds nothing else.
 */
final class CoreServiceFactory extends n_2 implements p_2 {
   public static final CoreServiceFactory INSTANCE = new CoreServiceFactory();

   CoreServiceFactory() {
      super(2);
   }

   public final BillingManager create(r7.a_2 scope, o7.a_2 parameters) {
      m_2.f(scope, "$this$single");
      m_2.f(parameters, "it");
      // All three lookups pass no qualifier. Context, CheckAppRestrictedUseCase and ClockProvider
      // are not registered by any module shown here.
      Object context = scope.c(x_2.b(Context.class), null, null);
      Object checkAppRestrictedUseCase = scope.c(x_2.b(CheckAppRestrictedUseCase.class), null, null);
      Object clockProvider = scope.c(x_2.b(ClockProvider.class), null, null);
      return new BillingManager((Context)context, (CheckAppRestrictedUseCase)checkAppRestrictedUseCase, (ClockProvider)clockProvider);
   }

   @Override
   public Object n(Object scope, Object parameters) {
      return this.create((r7.a_2)scope, (o7.a_2)parameters);
   }
}
