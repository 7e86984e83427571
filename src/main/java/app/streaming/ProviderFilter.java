/*
 * Wraps an int bit set of providers that defaults to zero; two filters are equal exactly when
 * their bits match.
 */
package app.streaming;

public class ProviderFilter {

    public int bits = 0;

    public ProviderFilter() {

    }

    public ProviderFilter(int providerBits) {
        this.bits = providerBits;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ProviderFilter && ((ProviderFilter) other).bits == this.bits;
    }
}
