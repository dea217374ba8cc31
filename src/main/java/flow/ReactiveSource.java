package flow;

public abstract class ReactiveSource implements g6.a_2 {
    /**
     * Both methods end in a NullPointerException from throw null; neither returns.
     */
    public static final void initialize(ReactiveSource reactiveSource) {
        throw null;
    }

    public static final r7.a_2 createTarget(ReactiveSource reactiveSource) {
        throw null;
    }
}
