/*
 * Scoped provider that holds one object fixed at construction and returns that same object from
 * every get call. ofInstance is the public way to build one, since the constructor is private.
 */
package di.provider;

public final class InstanceProvider implements ScopedProvider {
    @SuppressWarnings("rawtypes")
    private static final InstanceProvider NULL_PROVIDER = new InstanceProvider(null);
    private final Object instance;

    private InstanceProvider(Object instance) {
        this.instance = instance;
    }

    /** Creates a new {@link InstanceProvider} storing a non-null instance. */
    public static ScopedProvider ofInstance(Object instance) {
        return new InstanceProvider(NullChecks.checkNotNullWithMessage(instance, "instance cannot be null"));
    }

    @Override
    public Object get() {
        return instance;
    }
}
