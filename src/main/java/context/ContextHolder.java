package context;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ContextHolder {
    private volatile Context context;
    /**
     * A copy-on-write set lets attachContext iterate while listeners are added, and ignores a
     * listener added twice.
     */
    private final Set listeners = new CopyOnWriteArraySet();

    /**
     * A listener added while a context is held is called at once. One added while none is held
     * hears only from the next attachContext. Both run under the holder's lock, so an attachContext
     * on another thread cannot fall between the read of the context and the add.
     */
    public final synchronized void addListener(OnContextAvailableListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Context context = this.context;
        if (context != null) {
            listener.onContextAvailable(context);
        }
        this.listeners.add(listener);
    }

    /**
     * Listeners are not told when the context is cleared.
     */
    public final void clearContext() {
        this.context = null;
    }

    public final synchronized void attachContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((OnContextAvailableListener) it.next()).onContextAvailable(context);
        }
    }
}
