/*
 * Abstract adapter that draws movie poster cards. Each card shows a title, a year in parentheses,
 * a provider tray and a community rating, along with either the user's own reaction or a predicted
 * percent match, plus a rounded poster image. The constructor copies the given movies into a list
 * owned by the adapter; items is a second name for that same list. Row ids come from each movie's
 * numeric id. onCreateViewHolder finds every required child view and attaches one shared click
 * listener. onBindViewHolder fills those views and stores the row position as the card's tag.
 */
package app.home;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.fennotra.framex.R;
import com.fennotra.framex.ui.activity.GameSession;
import com.fennotra.framex.ui.custom.ProviderTray;

import account.UserMovieManager;

import analytics.AnalyticsLogger;

import app.dto.MovieInfoSmallDto;
import app.layoutbinding.PosterBinding;
import app.listeners.ViewClickDispatcher;
import kotlin.math.MathKt;
import app.recommendation.Reaction;
import app.streaming.ProviderFilter;


import registry.ComponentRegistry;


import app.di.AppComponent;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import ratings.RatingViews;

public abstract class MoviePosterAdapter extends ContextRecyclerAdapter {

    /**
     * Taken from the app-wide component at construction. It is used while binding to check whether
     * a movie is rated, to get its reaction and to get its recommendation score.
     */
    public UserMovieManager userMovieManager;
    /**
     * Read only when a holder is created, so changing it later affects only cards created
     * afterwards.
     */
    public boolean rentersEnabled;
    public String filterText;
    public final AnalyticsLogger providerHelper;
    public final GameSession activityHelper;

    public final View.OnClickListener itemClickListener;
    /**
     * Shared by every poster load: a reel placeholder while loading, then a center crop followed
     * by rounded corners.
     */
    public final RequestOptions requestOptions;
    public final ArrayList<MovieInfoSmallDto> movies;
    /** The same list as movies, under the name MovieDetailObserver fills. */
    public final ArrayList<MovieInfoSmallDto> items;

    public MoviePosterAdapter(final Context context, List<MovieInfoSmallDto> movies) {
        super(context);
        userMovieManager = ((AppComponent) ComponentRegistry.Holder.INSTANCE.component).detailViewModelFactory.get();
        filterText = "";
        providerHelper = new AnalyticsLogger(this.context);
        activityHelper = new GameSession();
        // The corner radius dimension is rounded to whole pixels, so 7.5 becomes 8.
        final BaseRequestOptions<?> options = new RequestOptions().placeholder(R.drawable.ic_placeholder_reel)
                .transform(new CenterCrop(),
                new RoundedCorners(MathKt.roundToInt(context.getResources().getDimension(R.dimen.poster_rounded_corner))));
        requestOptions = (RequestOptions) options;
        this.movies = new ArrayList<>();
        // items and movies are the same object, so a change made through either name is seen
        // through both.
        this.items = this.movies;
        itemClickListener = new ViewClickDispatcher(this, 4);
        // A null list leaves the adapter empty; otherwise the movies are copied and later changes
        // to the caller's list are not seen.
        if (movies != null) {
            this.movies.addAll(movies);
        }
        // Stable ids depend on getIdAsLong being unique across the list.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    @Override
    public long getItemId(int position) {
        return movies.get(position).getIdAsLong();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder vh, int position) {
        PosterViewHolder holder = (PosterViewHolder) vh;
        final MovieInfoSmallDto mDto = movies.get(position);
        // The position tag lets the shared click listener find which movie was tapped.
        holder.binding.cardView.setTag(Integer.valueOf(position));
        holder.binding.txtTitle.setText(mDto.getTitle());
        // The year is wrapped in parentheses, so 1999 shows as "(1999)".
        holder.binding.txtYear.setText("(" + mDto.getReleaseYear() + ")");
        final Integer providers = mDto.getProviders();
        // A movie with no provider value gets an empty filter of 0.
        holder.binding.trayProvider.setFilter(new ProviderFilter(providers == null ? 0 : providers));
        // The match label is hidden first so a recycled card never keeps the previous movie's
        // percentage; only the unrated branch with a score shows it again.
        holder.binding.txtPercentMatch.setVisibility(View.GONE);
        // For a rated movie the user's own reaction is shown. Otherwise the rating container is
        // made INVISIBLE rather than GONE, so the card keeps its layout space.
        if (userMovieManager.isRated(mDto.getId())) {
            holder.binding.containerUserRating.setVisibility(View.VISIBLE);
            // getRatingWithTime returns a pair whose first element is the reaction.
            RatingViews.showUserRating(holder.binding.userRating,
                    (Reaction) userMovieManager.getRatingWithTime(mDto.getId()).getFirst());
        } else {
            holder.binding.containerUserRating.setVisibility(View.INVISIBLE);
            Number predictedMatch = userMovieManager.getRecommendationScore(mDto.getId());
            if (predictedMatch != null) {
                double match = predictedMatch.doubleValue();
                // The cast to int cuts off the fraction, so a score of 87.9 reads "87% Match".
                holder.binding.txtPercentMatch.setText(((int) match) + "% Match");
                holder.binding.txtPercentMatch.setVisibility(View.VISIBLE);
            }
        }
        RatingViews.showRating(holder.binding.ratingBox, mDto.getRating());
        {   // load thumbnail
            ImageView imgPoster = holder.binding.imgPoster;
            String posterUrl = mDto.getPosterThumbUrl();
            // Cancels any pending poster load for the recycled view so an old image cannot land on
            // the new card.
            Glide.with(context).clear(imgPoster);
            RequestBuilder<Drawable> builder = Glide.with(context).asDrawable().load(posterUrl);
            builder.apply(requestOptions).into(imgPoster);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = inflater.inflate(R.layout.item_movie_type_poster, parent, false);

        View rootView = layoutView;
        // id tracks the child currently being looked up, so the exception below names the first
        // missing view.
        int id = R.id.container_user_rating;
        FrameLayout containerUserRating = ViewBindings.findChildViewById(rootView,  R.id.container_user_rating);
        if (containerUserRating != null) {
            id = R.id.img_poster;
            ImageView imgPoster = ViewBindings.findChildViewById(rootView,  R.id.img_poster);
            if (imgPoster != null) {
                id = R.id.rating_box;
                MaterialButton ratingBox = ViewBindings.findChildViewById(rootView,  R.id.rating_box);
                if (ratingBox != null) {
                    id = R.id.tray_provider;
                    ProviderTray trayProvider = ViewBindings.findChildViewById(rootView,  R.id.tray_provider);
                    if (trayProvider != null) {
                        id = R.id.txt_info;
                        TextView txtInfo = ViewBindings.findChildViewById(rootView,  R.id.txt_info);
                        if (txtInfo != null) {
                            id = R.id.txt_percent_match;
                            TextView txtPercentMatch = ViewBindings.findChildViewById(rootView,  R.id.txt_percent_match);
                            if (txtPercentMatch != null) {
                                id = R.id.txt_title;
                                TextView txtTitle = ViewBindings.findChildViewById(rootView,  R.id.txt_title);
                                if (txtTitle != null) {
                                    id = R.id.txt_year;
                                    TextView txtYear = ViewBindings.findChildViewById(rootView,  R.id.txt_year);
                                    if (txtYear != null) {
                                        id = R.id.user_rating;
                                        MaterialButton userRating = ViewBindings.findChildViewById(rootView,  R.id.user_rating);
                                        if (userRating != null) {
                                            // The root must be a MaterialCardView. It is passed
                                            // twice, once as the binding's root and once as the
                                            // card.
                                            MaterialCardView container = (MaterialCardView) rootView;

                                            PosterBinding binding = new PosterBinding(container, container, containerUserRating, imgPoster,
                                                    ratingBox, trayProvider, txtInfo, txtPercentMatch, txtTitle, txtYear, userRating);

                                            PosterViewHolder holder = new PosterViewHolder(binding);

                                            // The tray is set up once per holder, which is why
                                            // rentersEnabled only matters at creation time.
                                            trayProvider.setRentersEnabled(rentersEnabled);
                                            trayProvider.setHorizontal();

                                            container.setOnClickListener(itemClickListener);
                                            return holder;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    public static final class PosterViewHolder extends RecyclerView.ViewHolder {
        public final PosterBinding binding;

        public PosterViewHolder(PosterBinding binding) {
            super(binding.rootView);
            this.binding = binding;
        }
    }
}
