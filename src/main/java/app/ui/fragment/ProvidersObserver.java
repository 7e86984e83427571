/*
 * Fills a title's two provider sections when its MovieDetailDto arrives. A provider known to the
 * fragment's ProviderViewModel is kept when the title's provider bitmask has that provider's id
 * bit set. Kept providers are then sorted by offer type into the streamers adapter (1) or the
 * sellers adapter (2). Both adapters come from the constructor and are refreshed in place.
 */
package app.ui.fragment;

import android.view.View;
import androidx.lifecycle.Observer;

import app.dto.MovieDetailDto;
import app.home.ProviderAdapter;
import app.layoutbinding.AbstractListsBinding;
import app.streaming.ProviderViewModel;
import app.streaming.StreamingProvider;
import com.fennotra.framex.ui.fragment.TitleProvidersFragment;
import guards.Checks;

import java.util.ArrayList;
import java.util.List;

public final class ProvidersObserver implements Observer {
    public final TitleProvidersFragment fragment;
    public final ProviderAdapter streamersAdapter;
    public final ProviderAdapter sellersAdapter;

    public ProvidersObserver(TitleProvidersFragment titleProvidersFragment, ProviderAdapter providerAdapter, ProviderAdapter providerAdapter2) {
        this.fragment = titleProvidersFragment;
        this.streamersAdapter = providerAdapter;
        this.sellersAdapter = providerAdapter2;
    }

    @Override
    public final void onChanged(Object obj) {
        TitleProvidersFragment fragment = this.fragment;
        ProviderAdapter streamersAdapter = this.streamersAdapter;
        ProviderAdapter sellersAdapter = this.sellersAdapter;
        MovieDetailDto movieDetail = (MovieDetailDto) obj;
        int startIndex = TitleProvidersFragment.DEFAULT_PROVIDER_OFFSET;
        Checks.checkNotNullParameter(fragment, "this$0");
        Checks.checkNotNullParameter(streamersAdapter, "$streamersAdapter");
        Checks.checkNotNullParameter(sellersAdapter, "$sellersAdapter");
        ProviderViewModel providersManager = fragment.providerViewModel;
        if (providersManager == null) {
            Checks.throwUninitializedPropertyAccessException("providersManager");
            throw null;
        }
        List<StreamingProvider> providers = providersManager.getProviders();
        ArrayList<StreamingProvider> streamers = new ArrayList<>();
        ArrayList<StreamingProvider> sellers = new ArrayList<>();
        // The mask is read from the DTO for each provider, and a zero or negative mask matches no
        // provider. Example: mask 10 (binary 1010) keeps providers with ids 1 and 3.
        for (StreamingProvider provider : providers) {
            int mask = movieDetail.getProviders();
            Checks.checkNotNullParameter(provider, "provider");
            // The title offers a provider when the provider's bit is set in its mask
            if (mask > 0 && (mask & 1 << provider.getId()) != 0) {
                if (provider.getOfferType() == 1) {
                    streamers.add(provider);
                } else if (provider.getOfferType() == 2) {
                    sellers.add(provider);
                }
            }
        }
        // A group shows its label and list and replaces its adapter items only when it has
        // entries. An empty group leaves its views and adapter in whatever state the layout or an
        // earlier emission left them.
        if (!streamers.isEmpty()) {
            AbstractListsBinding binding = fragment.binding;
            Checks.checkNotNull(binding);
            binding.streamersLabel.setVisibility(View.VISIBLE);
            AbstractListsBinding binding2 = fragment.binding;
            Checks.checkNotNull(binding2);
            binding2.streamersList.setVisibility(View.VISIBLE);
            streamersAdapter.items.clear();
            streamersAdapter.items.addAll(streamers);
            // Notify the adapter's observers of the new data
            streamersAdapter.notifyDataSetChanged();
        }
        if (!sellers.isEmpty()) {
            AbstractListsBinding binding = fragment.binding;
            Checks.checkNotNull(binding);
            binding.sellersLabel.setVisibility(View.VISIBLE);
            AbstractListsBinding binding2 = fragment.binding;
            Checks.checkNotNull(binding2);
            binding2.sellersList.setVisibility(View.VISIBLE);
            sellersAdapter.items.clear();
            sellersAdapter.items.addAll(sellers);
            sellersAdapter.notifyDataSetChanged();
        }
    }
}
