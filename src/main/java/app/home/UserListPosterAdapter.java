package app.home;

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
import glide.GlideRequestBuilder;
import glide.GlideRequests;
import imageloading.GlideBinder;

/**
 * Shows poster thumbnails for a user's list of movie ids.
 */
public final class UserListPosterAdapter extends MovieIdAdapter {

    public final GlideRequests glideRequests;

    public UserListPosterAdapter(Context context, MovieRepository movieRepository) {
        super(context, cf.n_2.a, movieRepository);

        glideRequests = (GlideRequests) Glide.with(context);
    }

    // ViewHolder for displaying movie poster images
    public static final class PosterViewHolder extends RecyclerView.ViewHolder {
        public final ThumbnailBinding binding;

        public PosterViewHolder(ThumbnailBinding binding, GlideRequests glideRequests) {
            super(binding.container);
            this.binding = binding;

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_user_list_movie_image, parent, false);
        // The poster image is the only view this layout must contain.
        ImageView imgPoster = (ImageView) w6.a_2.d(view, R.id.img_poster);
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
        MovieInfoSmallDto movie = getMovieById(movieIds.get(position));
        // Null while the movie's details are not loaded. The row then shows the placeholder.
        if (movie != null) {

            String posterUrl = movie.getPosterThumbUrl();
            ImageView imgPoster = posterViewHolder.binding.imageView;

            glideRequests.o(imgPoster);

            GlideBinder.loadWithPlaceholder(
                    (GlideRequestBuilder) glideRequests
                            .n()
                            .U(posterUrl),
                    R.drawable.ic_placeholder_reel,
                    imgPoster);
        } else {

            ImageView imgPoster = posterViewHolder.binding.imageView;

            glideRequests.o(imgPoster);
            // Reset so a recycled row does not keep the previous movie's poster.
            imgPoster.setImageResource(R.drawable.ic_placeholder_reel);
        }
    }
}
