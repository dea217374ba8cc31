package dispatch;

import android.os.Build;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlinx.coroutines.CoroutineExceptionHandler;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import lombok.SneakyThrows;

public final class UncaughtExceptionHandlerImpl extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    // Holds this object until the pre-handler has been looked up, then the method or null
    private volatile Object _preHandler = this;

    public UncaughtExceptionHandlerImpl() {
        super(CoroutineExceptionHandler.Key);
    }

    /**
     * If two threads race, both may run the lookup, but they store the same result.
     */
    private final Method findPreHandler() {
        Method method;
        Object obj = this._preHandler;
        if (obj != this) {
            return (Method) obj;
        }
        try {
            Method declaredMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
            // Only a public static method is kept, because it is later invoked with a null
            // receiver.
            if (Modifier.isPublic(declaredMethod.getModifiers()) && Modifier.isStatic(declaredMethod.getModifiers())) {
                method = declaredMethod;
            } else {
                method = null;
            }
        } catch (Throwable unused) {
            method = null;
        }
        this._preHandler = method;
        return method;
    }

    @Override
    @SneakyThrows
    public void handleException(CoroutineContext coroutineContext, Throwable th) {
        Object obj;
        int sdkInt = Build.VERSION.SDK_INT;
        // Only API levels 26 and 27 are handled. On all other versions this method does nothing.
        if (26 <= sdkInt && sdkInt < 28) {
            Method findPreHandler = findPreHandler();
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = null;
            if (findPreHandler != null) {
                // Exceptions from the invocation propagate to the caller.
                obj = findPreHandler.invoke(null, new Object[0]);
            } else {
                obj = null;
            }
            // A null or non-handler return value is ignored.
            if (obj instanceof Thread.UncaughtExceptionHandler) {
                uncaughtExceptionHandler = (Thread.UncaughtExceptionHandler) obj;
            }
            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), th);
            }
        }
    }
}
