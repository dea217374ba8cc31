package flow;

public abstract class ReactiveSourceBase implements g6.a_2 {
    /**
     * Always ends in a NullPointerException from throw null; it never returns a value.
     */
    public static final r7.a_2 resolve(ReactiveSourceBase reactiveSourceBase) {
        throw null;
    }
}
