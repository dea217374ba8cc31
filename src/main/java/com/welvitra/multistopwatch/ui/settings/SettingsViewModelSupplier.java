/*
 * Gets the SettingsViewModel from the store of whichever owner ownerProducer returns. invoke calls
 * that producer first, so a producer that throws stops it before any Koin lookup. It then builds a
 * Koin factory from the fragment's Koin scope with the stored qualifier and parameters. A
 * ViewModelProvider on the owner's store hands back the stored instance or creates one.
 */
package com.welvitra.multistopwatch.ui.settings;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import viewmodel.SettingsViewModel;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.androidx.viewmodel.ViewModelOwner;
import org.koin.androidx.viewmodel.ext.android.GetViewModelFactoryKt;
import org.koin.core.qualifier.Qualifier;

/**
 * Produces the view model for the fragment from the SettingsViewModel class, running once through
 * the Lazy that holds it. SettingsFragment passes a null qualifier and null parameters, with
 * ActivityOwnerSupplier as ownerProducer.
 */
public final class SettingsViewModelSupplier extends Lambda<ViewModel> implements Function0<ViewModel> {
    final Fragment fragment;
    final Qualifier qualifier;
    final Function0 ownerProducer;
    final Function0 parameters;

    public SettingsViewModelSupplier(Fragment fragment, Qualifier qualifier, Function0 ownerProducer, Function0 parameters) {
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
        Function0 ownerProducer = this.ownerProducer;
        Function0 parameters = this.parameters;
        // When the owner is the activity, the instance lives in the activity's store and outlives
        // this fragment, while its definition is still looked up in the fragment's scope.
        ViewModelStoreOwner owner = ((ViewModelOwner) ownerProducer.invoke()).getStoreOwner();
        return new ViewModelProvider(owner, GetViewModelFactoryKt.getViewModelFactory(owner, Reflection.getOrCreateKotlinClass(SettingsViewModel.class), qualifier, parameters, null, AndroidKoinScopeExtKt.getKoinScope(fragment))).get(SettingsViewModel.class);
    }
}
