package app.iteration;

/**
 * Input is the value just passed to the function, and result is its output.
 */
public interface Combiner<T> {
    // Returns the next input, or null to stop.
    T combine(T input, T result);
}
