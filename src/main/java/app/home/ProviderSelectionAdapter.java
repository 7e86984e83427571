/*
 * Shows a grid of streaming providers that the user can toggle. Each cell shows the provider icon
 * and a selected mark, and the cell is faded when the provider is not offered in the user's
 * country. The selection starts as a copy of the view model's filter taken at construction, and
 * binding reads the adapter's selectedProviders. Each cell's root carries its position as a tag
 * and shares one click listener.
 */
package app.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import account.UserAccountManager;

import analytics.AnalyticsLogger;

import app.layoutbinding.CardBinding;
import app.streaming.ProviderFilter;
import app.streaming.ProviderRegions;
import app.streaming.ProviderViewModel;
import app.streaming.StreamingProvider;

import com.fennotra.framex.R;

import java.util.List;


public final class ProviderSelectionAdapter extends ContextRecyclerAdapter {

    public List<? extends StreamingProvider> providers;
    public final UserAccountManager userPreferences;
    public final ProviderViewModel providerSource;
    public final AnalyticsLogger loader;
    public final CountryNameCache cache;
    public ProviderFilter selectedProviders;
    public final View.OnClickListener clickListener;

    public ProviderSelectionAdapter(Context context, List<? extends StreamingProvider> providers, ProviderViewModel providerSource, UserAccountManager userPreferences) {
        super(context);
        this.providers = providers;
        this.providerSource = providerSource;
        this.userPreferences = userPreferences;
        cache = new CountryNameCache(10);
        loader = new AnalyticsLogger(context);
        // The copy is taken once, so later changes to providerSource's filter are not seen unless
        // selectedProviders is replaced.
        selectedProviders = providerSource.copyFilter();
        clickListener = new HomeClickListener(this, context, 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = inflater.inflate(R.layout.item_provider_selection, parent, false);

        View rootView = layoutView;
        int id = R.id.img_icon_provider;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_icon_provider);
        if (imageView != null) {
            id = R.id.img_state_selected;
            ImageView imgStateSelected = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_state_selected);
            if (imgStateSelected != null) {
                id = R.id.view_anchor;
                View viewAnchor = ViewBindings.findChildViewById(rootView, R.id.view_anchor);
                if (viewAnchor != null) {
                    CardBinding binding = new CardBinding((ConstraintLayout)rootView, imageView, imgStateSelected, viewAnchor);
                    ProviderViewHolder holder = new ProviderViewHolder(binding);
                    ((ConstraintLayout)rootView).setOnClickListener(clickListener);
                    return holder;
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ProviderViewHolder holder = (ProviderViewHolder)viewHolder;
        StreamingProvider provider = providers.get(position);
        holder.binding.imgIconProvider.setImageResource(provider.getIconResId());
        ((ImageView)holder.binding.imgStateSelected).setVisibility(
                isProviderSelected(selectedProviders, provider) ? View.VISIBLE : View.INVISIBLE);
        ((ConstraintLayout)holder.binding.rootLayout).setTag(Integer.valueOf(position));
        // A provider not offered in the user's country is drawn at 0.2 alpha but stays in the
        // list, and the listener stays attached.
        if (ProviderRegions.INSTANCE.isAvailableIn(provider,userPreferences.country)) {
            ((ConstraintLayout)holder.binding.rootLayout).setAlpha(1.0F);
        } else {
            ((ConstraintLayout)holder.binding.rootLayout).setAlpha(0.2F);
        }
    }

    public final boolean isProviderSelected(ProviderFilter providersBit, StreamingProvider provider) {
        // Provider id n counts as selected when bit n is set. For example, with bits 10 (binary
        // 1010), id 3 tests mask 8 and is selected, while id 2 tests mask 4 and is not. Any bits
        // value not above zero reports unselected.
        return providersBit.bits > 0 && (providersBit.bits & 1 << provider.getId()) != 0;
    }

    @Override
    public int getItemCount() {
        return providers.size();
    }

    /**
     * A view holder keeps a reference to its subviews once they have been found. When
     * RecyclerView scrolls a view off screen, it remembers the view holder instead of
     * re-inflating the view and searching for the subviews all over again.
     */
    public static final class ProviderViewHolder extends RecyclerView.ViewHolder {

        public final CardBinding binding;

        public ProviderViewHolder(CardBinding binding) {
            super((ConstraintLayout)binding.rootLayout);
            this.binding = binding;
        }
    }

}
