/*
 * Adapts a Kotlin one-argument function to a LiveData Observer, whose onChanged passes each value
 * straight to that function.
 */
package app.board;
import androidx.lifecycle.Observer;

import java.util.Objects;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;

final class FunctionObserver
   implements Observer,
              FunctionAdapter
{
private final Function1 function;

FunctionObserver(Function1 function) {
   this.function = function;
}

@Override public final void onChanged(Object value) {
   function.invoke(value);
}

@Override public final Function getFunctionDelegate() { return function; }

@Override
public final boolean equals(Object other) {
   // Any Observer that is also a FunctionAdapter wrapping an equal function counts as equal, so
   // two wrappers of one lambda match; hashCode agrees with this because it uses the same
   // delegate.
   return other instanceof Observer && other instanceof FunctionAdapter ?
       Objects.equals(getFunctionDelegate(), ((FunctionAdapter)other).getFunctionDelegate()) : false;
}

@Override
public final int hashCode() {
   return getFunctionDelegate().hashCode();
}
}
