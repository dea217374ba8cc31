/*
 * Builds, on demand, the HistoryRecordDetailsViewModel held by whichever store owner the owner
 * producer returns. invoke first asks the producer for a Koin ViewModelOwner. It then builds a
 * Koin factory from the component's Koin scope with the stored qualifier and parameters, and lets
 * a ViewModelProvider over that owner's store return the instance. The store keeps what it
 * created, so a second call against the same owner yields the same object rather than a new one.
 */
package com.welvitra.multistopwatch.ui.history;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.history.HistoryRecordDetailsViewModel;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.androidx.viewmodel.ViewModelOwner;
import org.koin.androidx.viewmodel.ext.android.GetViewModelFactoryKt;
import org.koin.core.qualifier.Qualifier;

/**
 * Deferred factory run by the fragment's lazy on the first getViewModel call. The component,
 * qualifier, owner producer and parameters are forwarded unchanged together with the
 * HistoryRecordDetailsViewModel class. Qualifier and parameters may be null.
 */
public final class HistoryRecordDetailsViewModelSupplier extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    /**
     * Must return a Koin ViewModelOwner; anything else fails with ClassCastException in invoke.
     */
    final Function0 ownerProducer;
    final Function0 parameters;

    public HistoryRecordDetailsViewModelSupplier(ComponentCallbacks callbacks, Qualifier qualifier, Function0 ownerProducer, Function0 parameters) {
        // Arity 0 tells the Kotlin function runtime that this function takes no arguments.
        super(0);
        this.callbacks = callbacks;
        this.qualifier = qualifier;
        this.ownerProducer = ownerProducer;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        ComponentCallbacks componentCallbacks = callbacks;
        Qualifier qualifier = this.qualifier;
        Function0 producer = ownerProducer;
        final Function0 parameters = this.parameters;
        // The caller casts the result to HistoryRecordDetailsViewModel.
        final ViewModelStoreOwner owner = ((ViewModelOwner) producer.invoke()).getStoreOwner();
        return new ViewModelProvider(owner, GetViewModelFactoryKt.getViewModelFactory(
            owner,
            Reflection.getOrCreateKotlinClass(HistoryRecordDetailsViewModel.class),
            qualifier,
            parameters,
            null,
            AndroidKoinScopeExtKt.getKoinScope(componentCallbacks)
        )).get(HistoryRecordDetailsViewModel.class);
    }
}
