package flow.collect;

import core.UnitValue;
import coroutines.ContinuationCallback;
import intrinsics.SuspendMarkers;

import java.util.Iterator;

/**
 * Subclasses supply emit and emitAll; collect runs emitAll over one iterator.
 */
public abstract class FlowCollector {
    public abstract Object emit(Object obj, ContinuationCallback continuationCallback);

    public abstract Object emitAll(Iterator it, ContinuationCallback continuationCallback);

    /**
     * Calls iterator() exactly once per collect.
     */
    public final Object collect(IterableSource iterable, ContinuationCallback continuationCallback) {
        Object emitAll = emitAll(iterable.iterator(), continuationCallback);
        // The suspension marker is passed through; any other result means the collection has finished.
        return emitAll == SuspendMarkers.getSuspended() ? emitAll : UnitValue.INSTANCE;
    }
}
