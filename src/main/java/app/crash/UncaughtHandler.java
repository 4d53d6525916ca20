package app.crash;

import android.os.Build;

import app.context.AbstractElement;
import app.context.ExecutionContext;
import app.functional.HandlerElement;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class UncaughtHandler extends AbstractElement implements HandlerElement {
    // Holds "this" until the lookup has run, then the cached method or null.
    private volatile Object _preHandler = this;

    public UncaughtHandler() {
        super(HandlerElement.KEY);
    }

    private Method getPreHandler() {
        Object cur = _preHandler;
        // Any value but this means the lookup already ran; a null result is cached too and never
        // retried.
        if (cur != this) {
            return (Method) cur;
        }
        Method result = null;
        try {
            Method declared = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
            // Only a public static method is kept, since it is invoked with a null receiver.
            if (Modifier.isPublic(declared.getModifiers()) && Modifier.isStatic(declared.getModifiers())) {
                result = declared;
            }
        } catch (Throwable e) {
            // Not available on this platform; leave the result null.
        }
        _preHandler = result;
        return result;
    }

    // On API 26-27 the platform pre-handler is passed the exception as well.
    @Override
    public void handleException(ExecutionContext context, Throwable exception) throws IllegalAccessException, InvocationTargetException {
        int sdk = Build.VERSION.SDK_INT;
        if (26 <= sdk && sdk < 28) {
            Method method = getPreHandler();
            Object pre = method != null ? method.invoke(null) : null;
            // A null or other return value is ignored, and nothing is forwarded then.
            if (pre instanceof Thread.UncaughtExceptionHandler) {
                ((Thread.UncaughtExceptionHandler) pre).uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}
