/*
 * Abstract FlowBase subclass that adds no members of its own.
 */
package flow.collect;

public abstract class FlowImpl extends FlowBase
{
}
