/*
 * Supplies Koin's ViewModelOwner on demand from the component it holds. That component serves as
 * the view-model store and, when it also implements SavedStateRegistryOwner, as the saved-state
 * registry too.
 */
package com.welvitra.multistopwatch.ui.mainscreen;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.androidx.viewmodel.ViewModelOwner;

public final class ActivityOwnerSupplier extends Lambda implements Function0 {
   final ComponentCallbacks componentCallbacks;

   public ActivityOwnerSupplier(ComponentCallbacks callbacks) {
      super(0);
      this.componentCallbacks = callbacks;
   }

   @Override
   public final ViewModelOwner invoke() {
      ViewModelOwner.Companion companion = ViewModelOwner.Companion;
      ComponentCallbacks callbacks = this.componentCallbacks;
      // The cast to ViewModelStoreOwner is unchecked, so the callbacks must be a store owner or
      // invoke throws ClassCastException.
      return companion.from((ViewModelStoreOwner)callbacks, callbacks instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner)callbacks : null);
   }
}
