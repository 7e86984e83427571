/*
 * Shows trending trailers as cards with a thumbnail, title, channel and duration. On bind, both
 * the image card and the row root are tagged with their holder, and both use one shared click
 * listener. That listener reports the trailer at the holder's current adapter position, then calls
 * notifyDataSetChanged so every row is bound again.
 */
package app.home;

import com.bumptech.glide.Glide;

import androidx.viewbinding.ViewBindings;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.fennotra.framex.R;

import databinding.TrendingTrailerBinding;
import video.YoutubeVideo;

import java.util.List;

public class TrendingTrailerAdapter extends ContextRecyclerAdapter {

    /**
     * Counting, binding and click handling all index into this list, so it must keep the same
     * order between bind and click.
     */
    public List<YoutubeVideo> trendingTrailers;

    public TrailerClickListener<YoutubeVideo> listener;

    public TrendingTrailerAdapter(Context context, List<YoutubeVideo> trendingTrailers) {
        super(context);
        this.trendingTrailers = trendingTrailers;
    }

    @Override
    public int getItemCount() {
        return trendingTrailers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TrendingTrailerViewHolder h = (TrendingTrailerViewHolder) holder;
        YoutubeVideo trailer = trendingTrailers.get(position);

        // Any earlier request on the recycled view is cleared before the new thumbnail loads.
        Glide.with(context).clear((ImageView) h.binding.imgTrailer);
        Glide.with(context)
                .load(trailer.getThumbnailUrl())
                .into((ImageView) h.binding.imgTrailer);

        ((TextView) h.binding.title).setText(trailer.getTitle());
        ((TextView) h.binding.publisher).setText(trailer.getChannelTitle());
        ((TextView) h.binding.duration).setText(trailer.getFormattedDuration());

        ((MaterialCardView) h.binding.cardImage).setTag(h);
        // The card and the root are both tagged because both carry the click listener, so a click
        // on either resolves to the same holder.
        h.binding.getRoot().setTag(h);
    }

    public View.OnClickListener trailerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                TrendingTrailerViewHolder viewHolder = (TrendingTrailerViewHolder) v.getTag();

                // A negative position means the holder is detached from the adapter, so the click
                // is dropped before the list is indexed.
                int position = viewHolder.getBindingAdapterPosition();
                if (position < 0) {
                    return;
                }

                YoutubeVideo youtubeVideo = trendingTrailers.get(position);

                listener.onItemClick(youtubeVideo, position);

                // Rebinds every row after the callback, so any state the listener changes shows
                // across the whole list.
                notifyDataSetChanged();
            }
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = inflater.inflate(R.layout.item_trailer_trending, viewGroup, false);
        // missingId is moved forward before each lookup, so the exception names the first child
        // that is absent.
        int missingId = R.id.card_image;
        // The card is found as a MaterialCardView and kept as a FrameLayout, which
        // MaterialCardView extends.
        FrameLayout cardImage = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.card_image);
        if (cardImage != null) {
            missingId = R.id.container_play;
            FrameLayout containerPlay = (FrameLayout) ViewBindings.findChildViewById(view, R.id.container_play);
            if (containerPlay != null) {
                missingId = R.id.img_play;
                ImageView imgPlay = (ImageView) ViewBindings.findChildViewById(view, R.id.img_play);
                if (imgPlay != null) {
                    missingId = R.id.img_trailer;
                    ImageView imgTrailer = (ImageView) ViewBindings.findChildViewById(view, R.id.img_trailer);
                    if (imgTrailer != null) {
                        missingId = R.id.txt_duration;
                        TextView txtDuration = (TextView) ViewBindings.findChildViewById(view, R.id.txt_duration);
                        if (txtDuration != null) {
                            missingId = R.id.txt_publisher;
                            TextView txtPublisher = (TextView) ViewBindings.findChildViewById(view, R.id.txt_publisher);
                            if (txtPublisher != null) {
                                missingId = R.id.txt_title;
                                TextView txtTitle = (TextView) ViewBindings.findChildViewById(view, R.id.txt_title);
                                if (txtTitle != null) {
                                    TrendingTrailerBinding binding = new TrendingTrailerBinding((LinearLayout) view,
                                            cardImage, containerPlay, imgPlay, imgTrailer, txtDuration,
                                            txtPublisher, txtTitle, 3);
                                    inflater.inflate(R.layout.item_trailer_trending, viewGroup, false);

                                    // Both the card and the whole row respond to taps through the
                                    // same listener.
                                    cardImage.setOnClickListener(trailerClickListener);
                                    binding.getRoot().setOnClickListener(trailerClickListener);

                                    return new TrendingTrailerViewHolder(binding);
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Wraps the binding, whose root becomes the item view.
     */
    public static class TrendingTrailerViewHolder extends RecyclerView.ViewHolder {
        public TrendingTrailerBinding binding;

        public TrendingTrailerViewHolder(TrendingTrailerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
