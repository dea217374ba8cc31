/*
 * Supplies, when invoked, a Koin ViewModelOwner built from the wrapped component. The component
 * must also be a ViewModelStoreOwner, or the cast fails with ClassCastException. The fragment
 * hands this supplier to its lazy view model supplier, so the view model is scoped to that
 * fragment.
 */
package com.welvitra.multistopwatch.ui.info;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentOwnerSupplier extends Lambda implements Function0 {
    /**
     * The component the owner is built from, fixed at construction.
     */
    final ComponentCallbacks callbacks;

    @Override
    public final org.koin.androidx.viewmodel.ViewModelOwner invoke() {
        ComponentCallbacks callbacks = this.callbacks;
        // The second argument is the component itself only when it is also a SavedStateRegistryOwner, otherwise
        // null.
        return org.koin.androidx.viewmodel.ViewModelOwner.Companion.from((ViewModelStoreOwner) callbacks, callbacks instanceof androidx.savedstate.SavedStateRegistryOwner ? (androidx.savedstate.SavedStateRegistryOwner) callbacks : null);
    }

    public FragmentOwnerSupplier(ComponentCallbacks $receiver) {
        // Arity 0 for the Kotlin Lambda base, matching Function0.
        super(0);
        this.callbacks = $receiver;
    }
}
