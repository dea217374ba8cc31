/*
 * Abstract Koin scope component whose static resolve raises NullPointerException via throw null.
 */
package flow;

public abstract class ReactiveSourceBase implements org.koin.android.scope.AndroidScopeComponent {
    public static final org.koin.core.scope.Scope resolve(ReactiveSourceBase reactiveSourceBase) {
        throw null;
    }
}
