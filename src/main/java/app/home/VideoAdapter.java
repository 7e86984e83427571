/*
 * Lists a movie's videos as rows with a rounded thumbnail and a name, and opens a player activity
 * when a row is tapped. The adapter owns the videos list, which starts empty and is filled by
 * callers. On a click, the holder tag gives the row position. The callback is then cast to
 * CallbackDispatcher, and its target is used as the MovieDetailFragment that starts the player and
 * logs an analytics event.
 */
package app.home;

import com.bumptech.glide.Glide;
import androidx.core.os.BundleKt;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import androidx.viewbinding.ViewBindings;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotra.framex.R;
import com.fennotra.framex.ui.activity.YouTubePlayerActivity;
import com.fennotra.framex.ui.fragment.MovieDetailFragment;

import app.dto.MovieVideo;
import app.transport.migration.CallbackDispatcher;
import layouts.VideoBinding;

import java.util.ArrayList;

public class VideoAdapter extends ContextRecyclerAdapter {

    public final VideoCallback callback;
    public final ArrayList<MovieVideo> videos = new ArrayList<>();
    public final RequestOptions posterOptions;

    public VideoAdapter(Context c, VideoCallback callback) {
        super(c);
        this.callback = callback;
        // Thumbnails are center-cropped, then given rounded corners whose radius is the dimension
        // rounded to whole pixels; for example, 7.5 px becomes 8.
        posterOptions = new RequestOptions()
                .placeholder(0)
                .transform(new CenterCrop(), new RoundedCorners(Math.round(c.getResources().getDimension(R.dimen.poster_rounded_corner))));
    }

    /**
     * Every row uses the same layout, so there is a single view type.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Ids equal positions, so an id follows the index rather than the video at that index.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder h = (VideoViewHolder) holder;
        MovieVideo video = videos.get(position);

        ((TextView) h.binding.txtTitle).setText(video.name);

        ImageView imageView = (ImageView) h.binding.imageDisplay;

        Glide.with(context).clear(imageView);

        // The thumbnail address is built from the video key, so any video with a key gets an image
        // without further lookups.
        String imageUrl = "https://img.youtube.com/vi/" + video.key + "/mqdefault.jpg";

        Glide.with(context)
                .load(imageUrl)
                .apply(posterOptions)
                .into(imageView);

        ((LinearLayout) h.binding.container).setTag(h);
    }

    public final View.OnClickListener videoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VideoViewHolder viewHolder = (VideoViewHolder) v.getTag();

            // Uses the position from the last layout pass to pick the video.
            int position = viewHolder.getLayoutPosition();

            MovieVideo video = videos.get(position);
            // Requires the callback to be a CallbackDispatcher whose target is a
            // MovieDetailFragment; any other callback makes these casts throw.
            MovieDetailFragment fragment =
                    (MovieDetailFragment) ((CallbackDispatcher) VideoAdapter.this.callback).target;
            Context fragmentContext = fragment.getContext();
            Intent intent = new Intent(fragmentContext, YouTubePlayerActivity.class);
            // Passes the video key as the id, the name as the title, and a null start time.
            intent.putExtras(BundleKt.bundleOf(
                    new kotlin.Pair<>("video_id", video.key),
                    new kotlin.Pair<>("video_title", video.name),
                    new kotlin.Pair<>("video_start_time", null)));
            fragment.startActivity(intent, null);
            fragment.analytics.logEvent("ti_det_video");
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (isReleased()) {
            return null;
        }

        View view = inflater.inflate(R.layout.item_movievideo, viewGroup, false);
        // missingId tracks the lookup in progress, so the exception names the first absent child.
        int missingId = R.id.img_display;
        ImageView imageDisplay = (ImageView) ViewBindings.findChildViewById(view, R.id.img_display);
        if (imageDisplay != null) {
            missingId = R.id.txt_title;
            TextView txtTitle = (TextView) ViewBindings.findChildViewById(view, R.id.txt_title);
            if (txtTitle != null) {
                missingId = R.id.video_overlay;
                View videoOverlay = ViewBindings.findChildViewById(view, R.id.video_overlay);
                if (videoOverlay != null) {
                    LinearLayout container = (LinearLayout) view;
                    VideoBinding binding = new VideoBinding(container, imageDisplay, txtTitle, videoOverlay, 3);

                    // One listener serves all rows; each row is identified through the tag set on
                    // bind.
                    container.setOnClickListener(videoClickListener);

                    return new VideoViewHolder(binding);
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public VideoBinding binding;

        public VideoViewHolder(VideoBinding binding) {
            super((LinearLayout) binding.container);
            this.binding = binding;
        }
    }

    /**
     * Declares no methods; in this adapter it is only held and cast to reach the dispatcher's
     * target.
     */
    public interface VideoCallback {

    }
}
