/*
 * Singleton iterable source whose iterator is always the shared EmptyIterator instance.
 */
package flow.collect;

import collections.EmptyIterator;

import java.util.Iterator;

final class EmptyIterable implements IterableSource {
    public static final EmptyIterable INSTANCE = new EmptyIterable();

    private EmptyIterable() {
    }

    @Override
    public Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
