/*
 * Creates or retrieves the HomeViewModel kept in the store of the owner that ownerProducer gives.
 * invoke asks the producer for a Koin ViewModelOwner and takes its store owner. It builds a Koin
 * factory over the component's Koin scope with the stored qualifier and parameters, and lets a
 * ViewModelProvider on that store return the cached instance or make one through the factory.
 */
package com.welvitra.multistopwatch.ui.mainscreen;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import ui.home.HomeViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.androidx.viewmodel.ViewModelOwner;
import org.koin.androidx.viewmodel.ext.android.GetViewModelFactoryKt;
import org.koin.core.qualifier.Qualifier;

public final class HomeViewModelSupplier extends Lambda implements Function0 {
   final ComponentCallbacks componentCallbacks;
   final Qualifier qualifier;
   /**
    * Its result is cast to ViewModelOwner; any other type throws ClassCastException.
    */
   final Function0 ownerProducer;
   final Function0 parameters;

   public HomeViewModelSupplier(ComponentCallbacks callbacks, Qualifier qualifier, Function0 ownerProducer, Function0 parameters) {
      super(0);
      this.componentCallbacks = callbacks;
      this.qualifier = qualifier;
      this.ownerProducer = ownerProducer;
      this.parameters = parameters;
   }

   @Override
   public final ViewModel invoke() {
      ComponentCallbacks callbacks = this.componentCallbacks;
      Qualifier qualifier = this.qualifier;
      Function0 ownerProducer = this.ownerProducer;
      Function0 parameters = this.parameters;
      // The class is always HomeViewModel. The activity passes null for qualifier and parameters
      // and wraps this in a lazy, so it runs once per activity.
      ViewModelStoreOwner owner = ((ViewModelOwner)ownerProducer.invoke()).getStoreOwner();
      // The same store owner serves both as the provider's store and as the factory's owner
      // argument.
      return new ViewModelProvider(owner, GetViewModelFactoryKt.getViewModelFactory(owner, Reflection.getOrCreateKotlinClass(HomeViewModel.class), qualifier, parameters, null, AndroidKoinScopeExtKt.getKoinScope(callbacks))).get(HomeViewModel.class);
   }
}
