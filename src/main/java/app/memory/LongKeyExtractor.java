/*
 * Unboxes whatever extractor.invoke returns into a long; a null result throws NullPointerException
 * and a non-Number result throws ClassCastException.
 */
package app.memory;

import java.util.function.ToLongFunction;

/**
 * Maps an element to its totalUsage as a primitive long; a non-Number result throws.
 */
public final class LongKeyExtractor implements ToLongFunction {
    public final ProcessTotals extractor;

    public LongKeyExtractor(ProcessTotals processTotals) {
        this.extractor = processTotals;
    }

    @Override // java.util.function.ToLongFunction
    public final long applyAsLong(Object process) {
        return ((Number) this.extractor.invoke(process)).longValue();
    }
}
