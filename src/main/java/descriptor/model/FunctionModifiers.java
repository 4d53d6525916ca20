/*
 * Callable descriptor with flags for external, operator, infix, inline and suspend functions.
 */
package descriptor.model;

import core.FunctionBase;

public interface FunctionModifiers extends CallableDescriptor, FunctionBase
{
    boolean isExternal();

    boolean isOperator();

    boolean isInfix();

    boolean isInline();

    boolean isSuspend();
}
