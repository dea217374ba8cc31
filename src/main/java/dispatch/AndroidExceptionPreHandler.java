/*
 * Acts as a coroutine exception handler that, only on API 26 and 27, forwards uncaught coroutine
 * exceptions to the handler returned by Thread.getUncaughtExceptionPreHandler. It looks that
 * method up once by reflection and caches the outcome.
 */
package dispatch;

import android.os.Build;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlinx.coroutines.CoroutineExceptionHandler;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import lombok.SneakyThrows;

public final class AndroidExceptionPreHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    // Holds this object until the pre-handler has been looked up, then the method or null
    private volatile Object _preHandler = this;

    public AndroidExceptionPreHandler() {
        super(CoroutineExceptionHandler.Key);
    }

    /**
     * Returns the cached lookup when one exists. Otherwise it reflects once and stores the method,
     * or null, so later calls skip reflection.
     */
    private final Method preHandler() {
        Method method;
        Object current = this._preHandler;
        if (current != this) {
            return (Method) current;
        }
        try {
            Method declaredMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
            // Accepts only a public static method, since it is later invoked with a null receiver.
            if (Modifier.isPublic(declaredMethod.getModifiers()) && Modifier.isStatic(declaredMethod.getModifiers())) {
                method = declaredMethod;
            } else {
                method = null;
            }
        } catch (Throwable unused) {
            // Any lookup failure, such as the method being absent, caches null and disables
            // forwarding.
            method = null;
        }
        this._preHandler = method;
        return method;
    }

    @Override
    @SneakyThrows
    public void handleException(CoroutineContext coroutineContext, Throwable exception) {
        Object handler;
        int sdkInt = Build.VERSION.SDK_INT;
        // VERSION_CODES.O is 26 and P is 28, so only API levels 26 and 27 pass this check.
        if (Build.VERSION_CODES.O <= sdkInt && sdkInt < Build.VERSION_CODES.P) {
            Method preHandler = preHandler();
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = null;
            if (preHandler != null) {
                handler = preHandler.invoke(null, new Object[0]);
            } else {
                handler = null;
            }
            // The instanceof check also rejects a null return.
            if (handler instanceof Thread.UncaughtExceptionHandler) {
                uncaughtExceptionHandler = (Thread.UncaughtExceptionHandler) handler;
            }
            if (uncaughtExceptionHandler != null) {
                // Lombok's SneakyThrows rethrows checked reflection exceptions from invoke without
                // declaring them.
                uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}
