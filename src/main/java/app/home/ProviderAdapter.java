/*
 * Lists streaming providers as cards with an icon and a display name, and reports the tapped
 * card's provider through OnProviderSelectedListener. The providers list is filled from outside,
 * also through the items alias, and nothing here notifies RecyclerView, so whoever changes the
 * list must do so. Each bind stores the holder as the card's tag, and the click listener set up in
 * onCreateViewHolder reads it back to find the current position.
 */
package app.home;

import androidx.viewbinding.ViewBindings;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.fennotra.framex.R;

import app.bindings.CardItemBinding;
import app.streaming.StreamingProvider;

import java.util.ArrayList;

public final class ProviderAdapter extends ContextRecyclerAdapter
{
	/**
	 * Backing list for count, binding and item ids. It is read by position and never changed here.
	 */
	public final ArrayList<StreamingProvider> providers;
	/** The same list as providers, under the name ProvidersObserver fills. */
	public final ArrayList<StreamingProvider> items;
	public final OnProviderSelectedListener listener;

	public interface OnProviderSelectedListener
	{
		void onProviderSelected(StreamingProvider provider);
	}

	public ProviderAdapter(Context context, OnProviderSelectedListener listener)
	{
		super(context);
		this.listener = listener;
		providers = new ArrayList<>();
		items = providers;
		// Ids come from each provider's ordinal(), so two entries for the same provider would
		// share an id.
		setHasStableIds(true);
	}

	@Override
	public int getItemViewType(int position) {
		// Only one view type exists, so every holder is interchangeable.
		return 0;
	}

	@Override
	public int getItemCount()
	{
		return providers.size();
	}

	@Override
	public long getItemId(int position)
	{
		// ordinal() gives each distinct provider a fixed id, which keeps a card matched to its
		// provider when the list is reordered.
		return providers.get(position).ordinal();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		final ProviderHolder pHolder = (ProviderHolder) holder;
		final StreamingProvider provider = providers.get(position);
		((ImageView) pHolder.binding.image).setImageResource(provider.getIconResId());
		((TextView) pHolder.binding.label).setText(provider.getDisplayName());
		((MaterialCardView) pHolder.binding.container).setTag(pHolder);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		final View view = inflater.inflate(R.layout.item_title_provider, parent, false);
		// look up every child view of the layout; a missing one is reported by its resource name
		int missingId = R.id.card_provider;
		MaterialCardView cardProvider = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.card_provider);
		if (cardProvider != null) {
			missingId = R.id.img_logo_icon;
			ImageView imgLogoIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.img_logo_icon);
			if (imgLogoIcon != null) {
				missingId = R.id.txt_provider;
				TextView txtProvider = (TextView) ViewBindings.findChildViewById(view, R.id.txt_provider);
				if (txtProvider != null) {
					final CardItemBinding binding = new CardItemBinding((ConstraintLayout) view, cardProvider, imgLogoIcon, txtProvider, 5);
					// The position is resolved when the tap happens, not when the listener is
					// made, because the holder may have been rebound since. getAdapterPosition
					// returns NO_POSITION when the item is gone or a layout is pending, and such a
					// tap is ignored.
					cardProvider.setOnClickListener(v -> {
						ProviderHolder holder = (ProviderHolder) v.getTag();
						int position = holder.getAdapterPosition();
						if (position == RecyclerView.NO_POSITION) return;
						StreamingProvider provider = getProvider(position);
						listener.onProviderSelected(provider);
					});
					return new ProviderHolder(binding);
				}
			}
		}
		// Reached only when a nested lookup above failed, and missingId then names that view.
		String resourceName = view.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	public final StreamingProvider getProvider(int position) {
		return providers.get(position);
	}

	public static final class ProviderHolder extends RecyclerView.ViewHolder {

		public final CardItemBinding binding;

		/**
		 * The binding's root is cast to ConstraintLayout before it becomes the holder's itemView.
		 */
		public ProviderHolder(CardItemBinding binding)
		{
			super((ConstraintLayout) binding.root);
			this.binding = binding;
		}
	}
}
