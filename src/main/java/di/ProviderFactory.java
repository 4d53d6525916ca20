/*
 * Singleton factory whose get and provide both return ProviderModule.provide() passed through
 * d_2.c with a null-return message; the JVM creates the instance lazily on first use of Holder.
 */
package di;

import di.provider.b_2;
import di.provider.d_2;

public final class ProviderFactory implements b_2 {

    public static ProviderFactory getInstance() {
        return Holder.instance;
    }

    @Override
    public FactoryProvider get() {
        return provide();
    }

    public static FactoryProvider provide() {
        return d_2.c(ProviderModule.provide(), "Cannot return null from a non-@Nullable @Provides method");
    }

    private static abstract class Holder {
        private static final ProviderFactory instance = new ProviderFactory();
    }
}
