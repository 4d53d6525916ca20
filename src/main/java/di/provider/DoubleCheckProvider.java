package di.provider;

import inject.DependencyProvider;

/**
 * Wraps a provider so the first successful result is cached and returned thread-safely afterwards.
 */
public final class DoubleCheckProvider implements DependencyProvider {
    private static final Object UNINITIALIZED = new Object();
    /**
     * A sentinel rather than null, so a delegate that returns null is still cached.
     */
    private volatile Object instance = UNINITIALIZED;
    /**
     * Dropped after the first success so the wrapper no longer holds the delegate.
     */
    private volatile DependencyProvider delegate;

    private DoubleCheckProvider(DependencyProvider delegate) {
        this.delegate = delegate;
    }

    /**
     * Returns a provider that caches the value from the given delegate
     * provider. If {@code delegate} is already a {@link DoubleCheckProvider},
     * it is returned directly.
     */
    @SuppressWarnings("unchecked")
    public static DependencyProvider of(DependencyProvider delegate) {
        NullChecks.checkNotNull(delegate);
        if (delegate instanceof DoubleCheckProvider) {
            return delegate;
        }
        return new DoubleCheckProvider(delegate);
    }

    /**
     * Throws an {@link IllegalStateException} if a value was already stored
     * and differs from the newly provided one.
     */
    public static Object assertNotRecursive(Object previous, Object provided) {
        if (previous != UNINITIALIZED && previous != provided) {
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning different results: "
                            + previous
                            + " & "
                            + provided
                            + ". This is likely due to a circular dependency.");
        }
        return provided;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object get() {
        // The volatile read outside the lock keeps the cached path lock-free; the second read
        // inside the lock stops two threads both calling the delegate.
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    // Locks are reentrant, so if delegate.get() re-entered this get() and stored a
                    // value, instance is no longer the sentinel; a different result then throws.
                    instance = assertNotRecursive(instance, result);
                    delegate = null;
                }
            }
        }
        return result;
    }
}
