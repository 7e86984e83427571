package providers;

import inject.Provider2;

/**
 * Wraps a provider so that its instance is created once, on the first get(), and shared after.
 */
public final class LazyProvider<T> implements Provider2<T> {
    public static final Object UNINITIALIZED = new Object();

    private volatile Provider2<T> provider;
    private volatile Object instance = UNINITIALIZED;

    public LazyProvider(Provider2<T> provider) {
        this.provider = provider;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = provider.get();
                    instance = result;
                    provider = null;
                }
            }
        }
        return (T) result;
    }
}
