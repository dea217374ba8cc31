package app.scope;

import android.content.ComponentCallbacks;

import collectionutils.Intrinsics;

import koinapi.ScopeOwner;

import koincontext.GlobalKoinHolder;

import koinscope.Scope;

public abstract class ComponentCallbacksKt {
  /**
   * Resolves on every call with nothing cached. A null receiver throws before any lookup.
   */
  public static final Scope getKoinScope(ComponentCallbacks $this$koinScope) {
    Intrinsics.checkNotNullParameter($this$koinScope, "<this>");
    // The component's own Koin if it provides one, else the global one; then its root scope
    return ((($this$koinScope instanceof ScopeOwner) ? ((ScopeOwner) $this$koinScope).getKoin() : GlobalKoinHolder.INSTANCE.get()).getScopeRegistry()).getRootScope();
  }
}
