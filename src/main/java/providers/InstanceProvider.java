package providers;

import inject.Provider2;

/**
 * Hands out one fixed instance; NULL_INSTANCE stands for a null binding.
 */
public final class InstanceProvider<T> implements Provider2<T> {
    @SuppressWarnings("rawtypes")
    public static final InstanceProvider NULL_INSTANCE = new InstanceProvider<>(null);

    private final T instance;

    public InstanceProvider(T instance) {
        this.instance = instance;
    }

    @Override
    public T get() {
        return instance;
    }
}
