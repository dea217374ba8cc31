/*
 * Supplies the main coroutine dispatcher as a HandlerContext posting to the main Looper through an
 * asynchronous Handler. It fails when no main Looper exists.
 */
package dispatch;

import android.os.Looper;

import java.util.List;

import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.android.HandlerContext;
import kotlinx.coroutines.android.HandlerDispatcherKt;

import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class LooperDispatcherFactory implements MainDispatcherFactory {
    @Override
    public MainCoroutineDispatcher createDispatcher(List list) {
        Looper mainLooper = Looper.getMainLooper();
        // getMainLooper returns null where no main Looper has been prepared, for example in plain
        // JVM tests.
        if (mainLooper != null) {
            // the second constructor argument, the name, is null, its default
            return new HandlerContext(HandlerDispatcherKt.asHandler(mainLooper, true), null);
        }
        throw new IllegalStateException("The main looper is not available");
    }

    @Override
    public String hintOnError() {
        return "For tests Dispatchers.setMain from kotlinx-coroutines-test module can be used";
    }

    @Override
    public int getLoadPriority() {
        // Equals 2^30 − 1; kotlinx picks the factory with the highest load priority.
        return 1073741823;
    }
}
