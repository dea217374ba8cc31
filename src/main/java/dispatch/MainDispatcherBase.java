package dispatch;

import collectionutils.h_2;

import o6.b2_2;
import o6.r0_2;

public abstract class MainDispatcherBase extends b2_2 implements r0_2 {
    /**
     * The marker argument is ignored. Construction continues in the private constructor.
     */
    public MainDispatcherBase(h_2 marker) {
        this();
    }

    private MainDispatcherBase() {
    }
}
