package app.iteration;

import java.io.IOException;
import java.util.function.Function;

public abstract class Iteration {
    // Applies the function up to the given number of times, feeding the combiner's
    // result back in as the next input; stops early once the combiner returns null.
    public static Object applyRepeatedly(int iterations, Object initialValue, Function<Object, Object> applyFunction, Combiner<Object> combineFunction) throws IOException {
        // A count below 1 still applies the function once and never calls the combiner.
        if (iterations < 1) {
            Object value = applyFunction.apply(initialValue);

            return value;
        }
        Object value;
        do {
            value = applyFunction.apply(initialValue);
            initialValue = combineFunction.combine(initialValue, value);
            if (initialValue == null) {
                return value;
            }
        } while (--iterations >= 1);
        return value;
    }
}
