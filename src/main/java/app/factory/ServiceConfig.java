/*
 * Abstract holder of a context, two factory providers and a name. create always returns a
 * DefaultServiceConfig built from the four arguments in order.
 */
package app.factory;

import android.content.Context;
import di.FactoryProvider;

public abstract class ServiceConfig
{
    public static ServiceConfig create(
            Context context, FactoryProvider leftProvider, FactoryProvider rightProvider, String name)
    {
        return new DefaultServiceConfig(context, leftProvider, rightProvider, name);
    }

    public abstract Context getContext();

    public abstract FactoryProvider getLeftProvider();

    public abstract FactoryProvider getRightProvider();

    public abstract String getName();
}
