/*
 * Abstract Koin scope component; both static helpers consist of throw null, which raises
 * NullPointerException.
 */
package flow;

public abstract class ReactiveSource implements org.koin.android.scope.AndroidScopeComponent {
    public static final void initialize(ReactiveSource reactiveSource) {
        throw null;
    }

    public static final org.koin.core.scope.Scope createTarget(ReactiveSource reactiveSource) {
        throw null;
    }
}
