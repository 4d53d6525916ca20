/*
 * Array that grows on demand: reads take a single snapshot of the volatile AtomicReferenceArray
 * without locking, while the synchronized set either stores in place or copies into a larger array
 * and publishes it by reassigning the volatile field.
 */
package collections;

import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * JMM based growable array implementation.
 */
public final class GrowableArray {

    private volatile AtomicReferenceArray<Object> array;

    public GrowableArray(int capacity) {
        array = new AtomicReferenceArray<>(capacity);
    }

    public int size() {
        return array.length();
    }

    public Object get(int index) {
        AtomicReferenceArray<Object> jmmArray = array;
        // Reading the volatile field once keeps the length check and get on the same array; an
        // index at or past the end yields null instead of throwing.
        return index < jmmArray.length() ? jmmArray.get(index) : null;
    }

    public synchronized void set(int index, Object value) {
        AtomicReferenceArray<Object> jmmArray = array;
        final int size = jmmArray.length();
        if (index < size) {
            jmmArray.set(index, value);
        } else {
            // New length is the larger of index + 1 and double the old size, e.g. size 4 and index
            // 5 give max(6, 8) = 8, while index 20 gives 21.
            AtomicReferenceArray<Object> newa = new AtomicReferenceArray<>(Math.max(index + 1, size * 2));
            for (int i = 0; i < size; ++i) {
                newa.set(i, jmmArray.get(i));
            }
            newa.set(index, value);
            array = newa;
        }
    }
}
