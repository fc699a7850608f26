/*
 * Holds either one non-null value or nothing, sharing a single empty instance; get() throws
 * NoSuchElementException when empty.
 */
package app.touch;

import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * A lightweight version of {@code Optional}.
 */
public final class OptionalValue<T> {
	private static final OptionalValue<?> EMPTY = new OptionalValue<>();

	private final T value;

	private OptionalValue() {
		this.value = null;
	}

	public static <T> OptionalValue<T> empty() {
		// The cast is sound because the empty instance holds no T.
		@SuppressWarnings("unchecked") OptionalValue<T> t = (OptionalValue<T>) EMPTY;
		return t;
	}

	public static <T> OptionalValue<T> of(T value) {
		return new OptionalValue<>(value);
	}

	private OptionalValue(T value) {
		// Null is rejected with NullPointerException, so a null value always means empty.
		this.value = Objects.requireNonNull(value);
	}

	public T get() {
		if (value == null) {
			throw new NoSuchElementException("No value present");
		}
		return value;
	}

	public boolean isPresent() {
		return value != null;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (!(obj instanceof OptionalValue)) {
			return false;
		}

		OptionalValue<?> other = (OptionalValue<?>) obj;
		// Two empties are equal; otherwise the values are compared with equals().
		return Objects.equals(value, other.value);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(value);
	}

	@Override
	public String toString() {
		return value != null
				? String.format("Optional[%s]", value)
				: "Optional.empty";
	}
}
