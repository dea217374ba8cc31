/*
 * Looks up StopwatchInfoViewModel in the store of the owner that ownerProducer returns, and
 * creates it on first use. invoke turns the producer's Koin ViewModelOwner into its store owner
 * and wraps a Koin factory built from the component's scope with the stored qualifier and
 * parameters. A ViewModelProvider then returns the stored instance or creates one through that
 * factory.
 */
package com.welvitra.multistopwatch.ui.info;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import ui.stopwatch.StopwatchInfoViewModel;

/**
 * Resolves the StopwatchInfoViewModel for the component when first invoked. The qualifier and
 * parameters are passed through unchanged and may be null, as they are from StopwatchInfoFragment.
 */
public final class StopwatchInfoViewModelSupplier extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final Function0 ownerProducer;
    final Function0 parameters;
    final org.koin.core.qualifier.Qualifier qualifier;

    public StopwatchInfoViewModelSupplier(ComponentCallbacks $receiver, org.koin.core.qualifier.Qualifier qualifier, Function0 ownerProducer, Function0 parameters) {
        super(0);
        this.callbacks = $receiver;
        this.qualifier = qualifier;
        this.ownerProducer = ownerProducer;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        ComponentCallbacks componentCallbacks = this.callbacks;
        // The producer runs before anything else; if it throws or returns something other than a
        // ViewModelOwner, no view model is built.
        androidx.lifecycle.ViewModelStoreOwner owner = ((org.koin.androidx.viewmodel.ViewModelOwner) this.ownerProducer.invoke()).getStoreOwner();
        return new androidx.lifecycle.ViewModelProvider(owner, org.koin.androidx.viewmodel.ext.android.GetViewModelFactoryKt.getViewModelFactory(owner, Reflection.getOrCreateKotlinClass(StopwatchInfoViewModel.class), this.qualifier, this.parameters, null, org.koin.android.ext.android.AndroidKoinScopeExtKt.getKoinScope(componentCallbacks))).get(StopwatchInfoViewModel.class);
    }
}
