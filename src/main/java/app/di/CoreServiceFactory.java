/*
 * Builds the BillingManager for a Koin single definition by pulling its three constructor
 * arguments out of the resolving scope. The one shared INSTANCE holds no state, so it can be
 * passed to every definition that needs it.
 */
package app.di;

import android.content.Context;

import kotlin.jvm.functions.Function2;

import usecase.CheckAppRestrictedUseCase;
import usecase.UpdateUnlockAppPaymentIdUseCase;

import app.billing.BillingManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class CoreServiceFactory extends Lambda implements Function2 {
   public static final CoreServiceFactory INSTANCE = new CoreServiceFactory();

   CoreServiceFactory() {
      super(2);
   }

   /**
    * Under a single definition this runs once, on the first lookup, and later lookups get the
    * cached BillingManager.
    */
   public final BillingManager create(Scope scope, ParametersHolder parameters) {
      Intrinsics.checkNotNullParameter(scope, "$this$single");
      Intrinsics.checkNotNullParameter(parameters, "it");
      // All three lookups pass no qualifier. Context comes from androidContext, the two use cases
      // from the feature modules.
      Object context = scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
      // The lookups run in order, and if a type has no definition Koin throws, so no
      // BillingManager is made.
      Object checkAppRestrictedUseCase = scope.get(Reflection.getOrCreateKotlinClass(CheckAppRestrictedUseCase.class), null, null);
      Object updateUnlockAppPaymentIdUseCase = scope.get(Reflection.getOrCreateKotlinClass(UpdateUnlockAppPaymentIdUseCase.class), null, null);
      return new BillingManager((Context)context, (CheckAppRestrictedUseCase)checkAppRestrictedUseCase, (UpdateUnlockAppPaymentIdUseCase)updateUnlockAppPaymentIdUseCase);
   }

   @Override
   public Object invoke(Object scope, Object parameters) {
      return this.create((Scope)scope, (ParametersHolder)parameters);
   }
}
