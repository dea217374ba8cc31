package app.scope;

import android.content.ComponentCallbacks;

import kotlin.jvm.internal.Intrinsics;

import org.koin.core.component.KoinComponent;

import org.koin.core.context.GlobalContext;

import org.koin.core.scope.Scope;

public abstract class ComponentCallbacksKt {
  /**
   * Resolves on every call with nothing cached. A null receiver throws before any lookup.
   */
  public static final Scope getKoinScope(ComponentCallbacks $this$koinScope) {
    Intrinsics.checkNotNullParameter($this$koinScope, "<this>");
    // The component's own Koin if it provides one, else the global one; then its root scope
    return ((($this$koinScope instanceof KoinComponent) ? ((KoinComponent) $this$koinScope).getKoin() : GlobalContext.INSTANCE.get()).getScopeRegistry()).getRootScope();
  }
}
