/*
 * Resolves SharedHistoryViewModel in the store of the owner that the producer returns, and uses
 * the fragment only to find the Koin scope for the lookup. invoke calls the owner producer and
 * builds a Koin factory for that class with the stored qualifier and parameters. It then asks a
 * ViewModelProvider on the owner's store for the instance, which reuses one already stored there.
 */
package com.welvitra.multistopwatch.ui.history;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.history.SharedHistoryViewModel;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.androidx.viewmodel.ViewModelOwner;
import org.koin.androidx.viewmodel.ext.android.GetViewModelFactoryKt;
import org.koin.core.qualifier.Qualifier;

/**
 * Deferred factory for SharedHistoryViewModel. It takes the Fragment itself rather than
 * ComponentCallbacks. The owner producer given by HistoryRecordDeleteDialog yields the activity,
 * so the instance is shared at activity level.
 */
public final class SharedHistoryViewModelSupplier extends Lambda implements Function0 {
    final Fragment fragment;
    final Qualifier qualifier;
    /**
     * Decides which store holds the instance; the Koin scope still comes from the fragment, so the
     * two may belong to different components.
     */
    final Function0 ownerProducer;
    final Function0 parameters;

    public SharedHistoryViewModelSupplier(Fragment fragment, Qualifier qualifier, Function0 ownerProducer, Function0 parameters) {
        super(0);
        this.fragment = fragment;
        this.qualifier = qualifier;
        this.ownerProducer = ownerProducer;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        Fragment fragment = this.fragment;
        Qualifier qualifier = this.qualifier;
        Function0 producer = this.ownerProducer;
        final Function0 parameters = this.parameters;
        final ViewModelStoreOwner owner = ((ViewModelOwner) producer.invoke()).getStoreOwner();
        // A new provider is built on each call, but ViewModelProvider.get returns the stored
        // instance when one exists, so only the first call against a given store creates one.
        return new ViewModelProvider(owner, GetViewModelFactoryKt.getViewModelFactory(
            owner,
            Reflection.getOrCreateKotlinClass(SharedHistoryViewModel.class),
            qualifier,
            parameters,
            null,
            AndroidKoinScopeExtKt.getKoinScope(fragment)
        )).get(SharedHistoryViewModel.class);
    }
}
