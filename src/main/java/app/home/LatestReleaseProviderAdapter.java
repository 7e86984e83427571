/*
 * Shows streaming-provider icons as small circular thumbnails in a horizontal list. The adapter
 * owns its items list, which starts empty and is filled in place by whoever uses the adapter.
 * Nothing in this class signals a change, so code that edits items must notify the adapter itself.
 */
package app.home;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.layoutbinding.ThumbnailBinding;
import app.streaming.StreamingProvider;

import com.fennotra.framex.R;


import java.util.ArrayList;

public final class LatestReleaseProviderAdapter extends ContextRecyclerAdapter {

    /**
     * The field is final, so the list object never changes after construction; callers change its
     * contents, not the reference.
     */
    public final ArrayList<StreamingProvider> items;

    public LatestReleaseProviderAdapter(Context context) {
        super(context);
        items = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LatestReleaseViewHolder holder = (LatestReleaseViewHolder) viewHolder;
        // Cancels any load still pending for the recycled holder before the new icon is requested.
        Glide.with(context).clear(holder.binding.imageView);
        // A drawable resource id is loaded rather than a URL. It goes through Glide so that the
        // same circle crop applies.
        Glide.with(context).load(items.get(position).getIconResId()).circleCrop().into(holder.binding.imageView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = inflater.inflate(R.layout.item_provider_latest_release_provider, parent, false);

        View viewBinding = layoutView;

        ImageView imgProvider = (ImageView) ViewBindings.findChildViewById(viewBinding, R.id.img_provider);
        // The layout's only required child is img_provider. If it is missing, the exception
        // reports its resource name.
        if (imgProvider == null) {
            String missingId = viewBinding.getResources().getResourceName(R.id.img_provider);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        } else {
            // The root must be a ConstraintLayout, or the cast throws ClassCastException.
            ThumbnailBinding binding = new ThumbnailBinding((ConstraintLayout) viewBinding, imgProvider, 0);
            return new LatestReleaseViewHolder(binding);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class LatestReleaseViewHolder extends RecyclerView.ViewHolder {

        public final ThumbnailBinding binding;

        public LatestReleaseViewHolder(ThumbnailBinding binding) {
            super(binding.container);
            this.binding = binding;
        }
    }
}
