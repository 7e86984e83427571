package providers;

import inject.Provider2;

public final class ProviderUtil {
    private ProviderUtil() {
    }

    /**
     * Returns the provider as a LazyProvider, wrapping it unless it already is one.
     */
    @SuppressWarnings("unchecked")
    public static <T> Provider2<T> wrap(Provider2<T> provider) {
        if (provider instanceof LazyProvider) {
            return provider;
        }
        return new LazyProvider<>(provider);
    }
}
