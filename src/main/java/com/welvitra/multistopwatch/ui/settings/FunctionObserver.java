/*
 * Lets a Kotlin Function1 serve as a LiveData Observer, with onChanged passing each emitted value
 * straight to the function.
 */
package com.welvitra.multistopwatch.ui.settings;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

// Adapts a function to a LiveData observer, comparing equal by the wrapped function
final class FunctionObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    FunctionObserver(Function1 function) {
        this.function = function;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final boolean equals(Object other) {
        boolean z = false;
        // Any observer that also exposes a function delegate counts as equal when the delegates
        // are equal, so two wrappers around the same function are treated as one observer by
        // lookups that use equals.
        if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
            z = Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // Matches equals, which depends only on the delegate.
        return getFunctionDelegate().hashCode();
    }
}
