package com.welvitra.multistopwatch.ui.mainscreen;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import ui.home.HomeViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ViewModelLazyProvider extends Lambda implements Function0 {
   final ComponentCallbacks componentCallbacks;
   final p7.a_2 qualifier;
   final Function0 ownerProducer;
   final Function0 parameters;

   public ViewModelLazyProvider(ComponentCallbacks callbacks, p7.a_2 qualifier, Function0 ownerProducer, Function0 parameters) {
      super(0);
      this.componentCallbacks = callbacks;
      this.qualifier = qualifier;
      this.ownerProducer = ownerProducer;
      this.parameters = parameters;
   }

   @Override
   public final ViewModel invoke() {
      ComponentCallbacks callbacks = this.componentCallbacks;
      p7.a_2 qualifier = this.qualifier;
      Function0 ownerProducer = this.ownerProducer;
      Function0 parameters = this.parameters;
      // The class is always HomeViewModel. The activity passes null for qualifier and parameters
      // and wraps this in a lazy, so it runs once per activity.
      return d7.a_2.a(callbacks, qualifier, Reflection.getOrCreateKotlinClass(HomeViewModel.class), ownerProducer, parameters);
   }
}
