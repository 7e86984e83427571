/*
 * Shows poster thumbnails for the movie ids held by the inherited MovieIdAdapter, starting with an
 * empty list. Each bind resolves the id to a movie and loads its poster, or falls back to the reel
 * placeholder when the movie is unavailable. The view's previous Glide request is cleared first in
 * both cases, so a recycled view cannot end up with an earlier poster.
 */
package app.home;

import com.bumptech.glide.RequestManager;

import androidx.viewbinding.ViewBindings;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fennotra.framex.R;

import app.data.MovieRepository;
import app.dto.MovieInfoSmallDto;
import app.layoutbinding.ThumbnailBinding;
import app.images.GlideBinder;

public final class UserListPosterAdapter extends MovieIdAdapter<RecyclerView.ViewHolder> {

    public final RequestManager glideRequests;

    public UserListPosterAdapter(Context context, MovieRepository movieRepository) {
        // Starts with no ids, so the list shows no items until ids are supplied through the
        // superclass.
        super(context, kotlin.collections.CollectionsKt.emptyList(), movieRepository);

        // Created once from the context and reused for every load and clear in this adapter.
        glideRequests = Glide.with(context);
    }

    // ViewHolder for displaying movie poster images
    public static final class PosterViewHolder extends RecyclerView.ViewHolder {
        public final ThumbnailBinding binding;

        public PosterViewHolder(ThumbnailBinding binding, RequestManager glideRequests) {
            super(binding.container);
            this.binding = binding;

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_user_list_movie_image, parent, false);
        ImageView imgPoster = (ImageView) ViewBindings.findChildViewById(view, R.id.img_poster);
        // The image view is the only required child, so one check is enough before building the
        // binding.
        if (imgPoster == null) {
            String resourceName = view.getResources().getResourceName(R.id.img_poster);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ThumbnailBinding binding = new ThumbnailBinding((ConstraintLayout) view, imgPoster, 1);

        return new PosterViewHolder(binding, glideRequests);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PosterViewHolder posterViewHolder = (PosterViewHolder) holder;
        // Null while the movie for this id is unavailable, which selects the placeholder branch.
        MovieInfoSmallDto movie = getMovieById(movieIds.get(position));
        if (movie != null) {

            String posterUrl = movie.getPosterThumbUrl();
            ImageView imgPoster = posterViewHolder.binding.imageView;

            glideRequests.clear(imgPoster);

            GlideBinder.loadWithPlaceholder(
                    glideRequests
                            .asDrawable()
                            .load(posterUrl),
                    R.drawable.ic_placeholder_reel,
                    imgPoster);
        } else {

            ImageView imgPoster = posterViewHolder.binding.imageView;

            // Clearing first stops a pending load from replacing the placeholder.
            glideRequests.clear(imgPoster);
            imgPoster.setImageResource(R.drawable.ic_placeholder_reel);
        }
    }
}
