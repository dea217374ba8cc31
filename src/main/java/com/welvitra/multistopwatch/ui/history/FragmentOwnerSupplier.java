/*
 * Supplies a view model owner built from the given component itself, used here with fragments so
 * that each one gets its own view model instance.
 */
package com.welvitra.multistopwatch.ui.history;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;

import org.koin.androidx.viewmodel.ViewModelOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import androidx.savedstate.SavedStateRegistryOwner;

public final class FragmentOwnerSupplier extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;

    @Override
    public final ViewModelOwner invoke() {
        final ViewModelOwner.Companion companion = ViewModelOwner.Companion;
        final ComponentCallbacks componentCallbacks = callbacks;
        // The component must be a ViewModelStoreOwner or the cast throws; the saved-state owner is
        // passed only when it also implements SavedStateRegistryOwner, else null.
        return companion.from(
            (ViewModelStoreOwner) componentCallbacks,
            (componentCallbacks instanceof SavedStateRegistryOwner) ? (SavedStateRegistryOwner) componentCallbacks : null
        );
    }

    public FragmentOwnerSupplier(ComponentCallbacks callbacks) {
        super(0);
        this.callbacks = callbacks;
    }
}
