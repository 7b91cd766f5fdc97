/*
 * Immutable holder for a value that may be absent, where null means absent. Passing null to of
 * gives an instance that reports not present, the same as empty.
 */
package app.data.result;

import androidx.annotation.NonNull;

public final class NullableValue<T> {

    private final T value;

    private NullableValue(T value) {
        this.value = value;
    }

    public static <T> NullableValue<T> empty() {
        return new NullableValue<T>(null);
    }

    public static <T> NullableValue<T> of(@NonNull T value) {
        return new NullableValue<T>(value);
    }

    public T getValue() {
        return value;
    }

    public boolean isPresent() {
        return value != null;
    }

    @Override
    public String toString() {
        return "Optional{" +
                "value=" + value +
                '}';
    }
}
