/*
 * Immutable holder for a value that may be absent. Absence is represented by null, and get throws
 * when nothing is held.
 */
package app.util;

import java.util.NoSuchElementException;
import java.util.Objects;

public final class NullableValue<T> {
  public final T value;

  public NullableValue() {
    this.value = null;
  }

  /**
   * Picks the no-argument constructor for null, because the one-argument constructor rejects null.
   */
  public static <T> NullableValue<T> ofNullable(T value) {
    return value == null ? new NullableValue<>() : new NullableValue<>(value);
  }

  public T get() {
    T t = this.value;
    if (t != null) {
      return t;
    }
    // Callers should check isPresent first. An empty holder always throws here.
    throw new NoSuchElementException("No value present");
  }

  public final boolean isPresent() {
    return this.value != null;
  }

  public NullableValue(T wrappedValue) {
    Objects.requireNonNull(wrappedValue, "value for optional is empty.");
    this.value = wrappedValue;
  }
}
