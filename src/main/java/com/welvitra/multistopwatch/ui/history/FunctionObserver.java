/*
 * Adapts a Kotlin function into a LiveData observer whose identity follows the wrapped function.
 */
package com.welvitra.multistopwatch.ui.history;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;

import java.util.Objects;

import kotlin.Function;

// Passes every LiveData value on to the wrapped function
final class FunctionObserver implements Observer<Object>, FunctionAdapter {
    private final Function1 function;

    FunctionObserver(Function1 function) {
        this.function = function;
    }

    public final void onChanged(Object p0) {
        function.invoke(p0);
    }

    @Override
    public final Function getFunctionDelegate() {
        return function;
    }

    /**
     * Any Observer that is also a FunctionAdapter counts as equal when its delegate equals this
     * one's, so two adapters around the same function match; hashCode uses the same delegate to
     * stay consistent with this.
     */
    public final boolean equals(Object other) {
        if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
            return Objects.equals(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
