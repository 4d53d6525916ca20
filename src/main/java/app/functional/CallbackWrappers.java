package app.functional;

import app.result.ThrowableHolder;

public abstract class CallbackWrappers {
    /**
     * Every call returns a new CallbackWrapper; the parent may be null, as wrapDefault passes it.
     */
    public static final ResultCallback wrap(Callback parent) {
        return new CallbackWrapper(parent);
    }

    // Default-argument variant: bit 0 of mask means the parent was left out.
    public static ResultCallback wrapDefault(Callback callback, int mask, Object marker) {
        if ((mask & 1) != 0) {
            callback = null;
        }
        return wrap(callback);
    }

    // Completes normally with the value, or exceptionally when the result holds a failure.
    public static final boolean deliverResult(ResultCallback callback, Object inner) {
        // A null extract means no failure, so the raw result itself goes to onSuccess.
        Throwable exception = ThrowableHolder.extract(inner);
        return exception == null ? callback.onSuccess(inner) : callback.onFailure(exception);
    }
}
