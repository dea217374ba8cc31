/*
 * Abstract base for a main-thread coroutine dispatcher that also implements Delay for timed
 * resumption.
 */
package dispatch;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.coroutines.Delay;
import kotlinx.coroutines.MainCoroutineDispatcher;

public abstract class MainDispatcherBase extends MainCoroutineDispatcher implements Delay {
    public MainDispatcherBase(DefaultConstructorMarker marker) {
        this();
    }

    private MainDispatcherBase() {
    }
}
