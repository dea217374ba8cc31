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
  public static final Scope getKoinScope(ComponentCallbacks callbacks) {
    Intrinsics.checkNotNullParameter(callbacks, "<this>");
    // The component's own Koin if it provides one, else the global one; then its root scope
    return (((callbacks instanceof KoinComponent) ? ((KoinComponent) callbacks).getKoin() : GlobalContext.INSTANCE.get()).getScopeRegistry()).getRootScope();
  }
}
