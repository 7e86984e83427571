package inject;

/**
 * Supplies an instance of T on each call to get(); what it returns (new or shared) is up to the
 * implementation.
 */
public interface Provider2<T> {
    T get();
}
