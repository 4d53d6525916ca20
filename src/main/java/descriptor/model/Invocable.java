/*
 * Property descriptor callable with two arguments, paired with a signature that carries function
 * modifiers.
 */
package descriptor.model;

import functions.TwoArgFunction;

public interface Invocable extends PropertyDescriptor, TwoArgFunction
{
    Object invoke(Object first, Object second);

    InvocableSignature getSignature();

    interface InvocableSignature extends FunctionModifiers, TwoArgFunction
    {
    }
}
