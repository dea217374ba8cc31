package dispatch;

import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import o6.b2_2;

import t6.v_2;

public final class LooperDispatcherFactory implements v_2 {
    @Override
    public b2_2 c(List list) throws IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException {
        Looper mainLooper = Looper.getMainLooper();
        // Fails instead of returning a dispatcher when no main looper exists.
        if (mainLooper != null) {
            // second constructor argument left to its default
            return new LooperDispatcher(Handlers.create(mainLooper, true), null, 2, null);
        }
        throw new IllegalStateException("The main looper is not available");
    }

    @Override
    public String b() {
        // This text is offered as a hint when the main dispatcher cannot be created.
        return "For tests Dispatchers.setMain from kotlinx-coroutines-test module can be used";
    }

    @Override
    public int a() {
        return 1073741823;
    }
}
