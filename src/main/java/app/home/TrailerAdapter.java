/*
 * Lists YouTube trailers as rows, each showing a thumbnail, title, channel, relative age, optional
 * view count and duration. The row whose video id matches selectedTrailer is highlighted. Holders
 * are built once and share a single click listener. On each bind, the row root is tagged with its
 * holder, so a click can be mapped to the holder's current adapter position and the trailer at
 * that index, which are then passed to the TrailerClickListener.
 */
package app.home;

import com.bumptech.glide.Glide;

import androidx.viewbinding.ViewBindings;
import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotra.framex.R;

import shared.TrailerBinding;
import video.YoutubeVideo;

import java.util.List;

public class TrailerAdapter extends ContextRecyclerAdapter {

    /**
     * Counting, binding and click handling all index into this list directly.
     */
    public List<YoutubeVideo> trailers;
    public final com.bumptech.glide.request.RequestOptions posterOptions;
    /**
     * Compared by video id on bind; null means no row is selected, and a change only shows once
     * rows are rebound.
     */
    public YoutubeVideo selectedTrailer = null;
    public TrailerClickListener<YoutubeVideo> listener;

    public TrailerAdapter(Context context, List<YoutubeVideo> trailers) {
        super(context);
        this.trailers = trailers;
        posterOptions = new com.bumptech.glide.request.RequestOptions()
                .placeholder(0);
    }

    @Override
    public int getItemCount() {
        return trailers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TrailerViewHolder h = (TrailerViewHolder) holder;
        YoutubeVideo trailer = trailers.get(position);

        // Any earlier request on the recycled view is cleared before the new thumbnail loads.
        Glide.with(context).clear((ImageView) h.binding.imgTrailer);
        Glide.with(context)
                .load(trailer.getThumbnailUrl())
                .apply(posterOptions)
                .into((ImageView) h.binding.imgTrailer);

        ((TextView) h.binding.title).setText(trailer.getTitle());
        ((TextView) h.binding.publisher).setText(trailer.getChannelTitle());

        // The age is measured from the trailer timestamp to now, with minutes as the finest unit
        // and abbreviated wording.
        CharSequence timeSpan = DateUtils.getRelativeTimeSpanString(
                trailer.getTimestamp().longValue(),
                System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS,
                DateUtils.FORMAT_ABBREV_RELATIVE);

        long viewCount = trailer.getViewCount();
        // The view count is appended only above 5000: a count of 4800 shows just the age, while
        // 12000 shows the age, a middle dot and the formatted views.
        if (viewCount > 5000) {
            String viewCountString = trailer.getFormattedViews();
            ((TextView) h.binding.info).setText(timeSpan + " " + "\u00B7" + " " + viewCountString);
        } else {
            ((TextView) h.binding.info).setText(timeSpan);
        }

        ((TextView) h.binding.duration).setText(trailer.getFormattedDuration());

        // Selected state is set or cleared explicitly each time, since recycled rows would
        // otherwise keep the last row's state.
        if (selectedTrailer != null && selectedTrailer.getVideoId().equals(trailer.getVideoId())) {
            ((LinearLayout) h.binding.root).setSelected(true);
        } else {
            ((LinearLayout) h.binding.root).setSelected(false);
        }

        ((LinearLayout) h.binding.root).setTag(h);
    }

    /**
     * Shared by all rows; it reads the holder from the clicked view's tag, which is set in
     * onBindViewHolder.
     */
    public final View.OnClickListener trailerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                TrailerViewHolder viewHolder = (TrailerViewHolder) v.getTag();

                // A negative position means the holder is no longer tied to an adapter position,
                // and the click is ignored.
                int position = viewHolder.getBindingAdapterPosition();
                if (position < 0) {
                    return;
                }
                listener.onItemClick(
                        trailers.get(position),
                        position);
            }
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = inflater.inflate(R.layout.item_trailer, viewGroup, false);
        // missingId tracks the view being looked up, so the exception below names the first
        // missing child.
        int missingId = R.id.img_trailer;
        ImageView imgTrailer = (ImageView) ViewBindings.findChildViewById(view, R.id.img_trailer);
        if (imgTrailer != null) {
            missingId = R.id.txt_duration;
            TextView txtDuration = (TextView) ViewBindings.findChildViewById(view, R.id.txt_duration);
            if (txtDuration != null) {
                missingId = R.id.txt_info;
                TextView txtInfo = (TextView) ViewBindings.findChildViewById(view, R.id.txt_info);
                if (txtInfo != null) {
                    missingId = R.id.txt_publisher;
                    TextView txtPublisher = (TextView) ViewBindings.findChildViewById(view, R.id.txt_publisher);
                    if (txtPublisher != null) {
                        missingId = R.id.txt_title;
                        TextView txtTitle = (TextView) ViewBindings.findChildViewById(view, R.id.txt_title);
                        if (txtTitle != null) {
                            LinearLayout root = (LinearLayout) view;
                            TrailerBinding binding =
                                    new TrailerBinding(root, imgTrailer, txtDuration, txtInfo, txtPublisher, txtTitle);
                            inflater.inflate(R.layout.item_trailer, viewGroup, false);

                            // One listener instance for every row; each row is identified through
                            // its tag at click time.
                            root.setOnClickListener(trailerClickListener);

                            return new TrailerViewHolder(binding);
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    public static class TrailerViewHolder extends RecyclerView.ViewHolder {
        public TrailerBinding binding;

        public TrailerViewHolder(TrailerBinding binding) {
            super((LinearLayout) binding.root);
            this.binding = binding;
        }
    }
}
