/*
 * Property descriptor that is also a no-argument function returning a value.
 */
package descriptor.model;

import functions.NoArgFunction;

public interface ValueHolder extends PropertyDescriptor, NoArgFunction
{
    Object get();
}
