package com.welvitra.multistopwatch.ui.settings;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import viewmodel.SettingsViewModel;

/**
 * Produces the view model for the fragment from the SettingsViewModel class, running once through
 * the Lazy that holds it. SettingsFragment passes a null qualifier and null parameters, with
 * ViewModelParamsProvider as extrasProducer.
 */
public final class SettingsViewModelLazy extends Lambda<ViewModel> implements Function0<ViewModel> {
    final Fragment fragment;
    final p7.a_2 qualifier;
    final Function0 extrasProducer;
    final Function0 parameters;

    public SettingsViewModelLazy(Fragment fragment, p7.a_2 qualifier, Function0 extrasProducer, Function0 parameters) {
        super(0);
        this.fragment = fragment;
        this.qualifier = qualifier;
        this.extrasProducer = extrasProducer;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        Fragment fragment = this.fragment;
        p7.a_2 qualifier = this.qualifier;
        Function0 extrasProducer = this.extrasProducer;
        Function0 parameters = this.parameters;
        return d7.b_2.a(fragment, qualifier, Reflection.getOrCreateKotlinClass(SettingsViewModel.class), extrasProducer, parameters);
    }
}
