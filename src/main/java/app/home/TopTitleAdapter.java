/*
 * Binds ranked movie rows, each showing a rank, a title with year, a backdrop and a poster, the
 * user's rating, a watchlist toggle and a provider tray. onCreateViewHolder looks up every
 * required child view once per holder, builds a TopTitleBinding and attaches the click, tray and
 * watchlist setup. onBindViewHolder fills the row from the movie resolved by id through the
 * inherited MovieIdAdapter helpers. While that movie is unavailable, the row falls back to cleared
 * text, a shimmer and placeholder images. The shared UserMovieManager is read for rating and
 * watchlist state on every bind, and the toggle listener writes changes back to it.
 */
package app.home;

import com.bumptech.glide.RequestManager;

import androidx.viewbinding.ViewBindings;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.fennotra.framex.R;
import com.fennotra.framex.ui.custom.ProviderTray;
import com.fennotra.framex.ui.custom.WatchlistMovieToggle;

import account.UserMovieManager;
import app.data.MovieRepository;
import app.dto.MovieInfoSmallDto;
import app.listeners.ClickHandler;
import app.recommendation.MovieSelectionListener;
import app.recommendation.Reaction;
import app.streaming.ProviderFilter;
import app.streaming.ProviderViewModel;
import databinding.TopTitleBinding;
import app.filter.MovieFilterOptions;
import app.images.GlideBinder;
import ratings.RatingViews;

import java.util.List;
import java.util.Map;

public final class TopTitleAdapter extends MovieIdAdapter<RecyclerView.ViewHolder> {

   /**
    * Consulted only when listFilter is MY_PROVIDERS, to decide whether a loaded movie's images are
    * shown.
    */
   public final ProviderViewModel providerFilter;
    public final UserMovieManager watchlistRepository;
    /**
     * Looked up with the loaded movie's own id when a row is bound, and shown after a "#".
     */
    public final Map<String, Integer> rankByMovieId;

    /**
     * Not final and read on every bind, so a new value only reaches a row when that row is bound
     * again.
     */
    public MovieFilterOptions.FilterType listFilter;
    public MovieSelectionListener movieDetails;
  /**
   * One instance serves every holder; the movie id it receives comes from the toggle, which
   * onBindViewHolder points at the current row.
   */
  public final WatchlistMovieToggle.WatchListToggleListener watchlistToggleListener;
    /**
     * Created once from the adapter's context and reused for every load and clear, so all image
     * requests follow that context's lifecycle.
     */
    public final RequestManager glideRequests;

    public TopTitleAdapter(
            Context context,
            List<String> movieIds,
            Map<String, Integer> rankByMovieId,
            UserMovieManager watchlistRepository,
            ProviderViewModel providerFilter,
            MovieFilterOptions.FilterType listFilter,
            MovieRepository movieRepository) {
        super(context, movieIds, movieRepository);
        this.rankByMovieId = rankByMovieId;
        this.watchlistRepository = watchlistRepository;
        this.providerFilter = providerFilter;
        this.listFilter = listFilter;

        glideRequests = Glide.with(context);

        // Turns each toggle change into an add or a remove on the repository for the id the toggle
        // reports.
        watchlistToggleListener = new WatchlistMovieToggle.WatchListToggleListener() {
            @Override
            public void onWatchlistChanged(String movieId, boolean addedToWatchlist) {
                if (addedToWatchlist) {
                    watchlistRepository.addToWatchlist(movieId);
                } else {
                    watchlistRepository.removeFromWatchlist(movieId);
                }
            }
        };
    }

    /**
     * missingId is moved to the next id just before each lookup, so a null lookup falls through
     * with that exact id. For example, if img_poster is absent, the method reaches the throw with
     * missingId equal to R.id.img_poster.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_top_title, parent, false);
        int missingId = R.id.card_movie;
        MaterialCardView cardMovie = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.card_movie);
        if (cardMovie != null) {
            missingId = R.id.container_user_rating;
            FrameLayout containerUserRating = (FrameLayout) ViewBindings.findChildViewById(view, R.id.container_user_rating);
            if (containerUserRating != null) {
                missingId = R.id.img_backdrop;
                ImageView imgBackdrop = (ImageView) ViewBindings.findChildViewById(view, R.id.img_backdrop);
                if (imgBackdrop != null) {
                    missingId = R.id.img_poster;
                    ImageView imgPoster = (ImageView) ViewBindings.findChildViewById(view, R.id.img_poster);
                    if (imgPoster != null) {
                        missingId = R.id.shimmer_container;
                        ShimmerFrameLayout shimmerContainer =
                                (ShimmerFrameLayout) ViewBindings.findChildViewById(view, R.id.shimmer_container);
                        if (shimmerContainer != null) {
                            missingId = R.id.toggle_watchlist_add;
                            WatchlistMovieToggle toggleWatchlistAdd =
                                    (WatchlistMovieToggle) ViewBindings.findChildViewById(view, R.id.toggle_watchlist_add);
                            if (toggleWatchlistAdd != null) {
                                missingId = R.id.tray_provider;
                                ProviderTray trayProvider = (ProviderTray) ViewBindings.findChildViewById(view, R.id.tray_provider);
                                if (trayProvider != null) {
                                    missingId = R.id.txt_rank;
                                    TextView txtRank = (TextView) ViewBindings.findChildViewById(view, R.id.txt_rank);
                                    if (txtRank != null) {
                                        missingId = R.id.txt_title;
                                        TextView txtTitle = (TextView) ViewBindings.findChildViewById(view, R.id.txt_title);
                                        if (txtTitle != null) {
                                            missingId = R.id.user_rating;
                                            MaterialButton userRating =
                                                    (MaterialButton) ViewBindings.findChildViewById(view, R.id.user_rating);
                                            if (userRating != null) {
                                                TopTitleBinding binding = new TopTitleBinding(
                                                        (ConstraintLayout) view, cardMovie, containerUserRating,
                                                        imgBackdrop, imgPoster, shimmerContainer,
                                                        toggleWatchlistAdd, trayProvider, txtRank, txtTitle,
                                                        userRating);

                                                // The card gets its tag from onBindViewHolder, so
                                                // the handler can recover the holder of the tapped
                                                // row.
                                                binding.cardMovie.setOnClickListener(new ClickHandler(this, 10));

                                                // Tray layout and style are set once per holder at
                                                // creation, not on each bind.
                                                binding.trayProvider.setHorizontal();
                                                binding.trayProvider.useLargeStyle();
                                                binding.toggleWatchlistAdd.setWatchListToggleListener(watchlistToggleListener);

                                                return new TopTitleViewHolder(binding);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null; the exception names that
        // view's resource.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Wraps the binding; its item view is the binding's root.
     */
    public static final class TopTitleViewHolder extends RecyclerView.ViewHolder {
        public final TopTitleBinding binding;

        public TopTitleViewHolder(TopTitleBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }

    /**
     * Runs on every bind of a new or recycled holder, so each branch resets every view it touches
     * and no state from a previous row survives.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TopTitleViewHolder movieViewHolder = (TopTitleViewHolder) holder;

        // The position indexes the inherited id list; the movie data is then resolved separately
        // by id.
        String movieId = movieIds.get(position);

        // A null result selects the placeholder branch below, and the rating, watchlist and
        // provider code after it still runs for the id.
        MovieInfoSmallDto movie = getMovieById(movieId);
        if (movie != null) {

            // Turns off the loading shimmer once real data is present.
            movieViewHolder.binding.shimmerContainer.hideShimmer();

            movieViewHolder.binding.txtRank.setText("#" + rankByMovieId.get(movie.getId()));

            TextView textView = movieViewHolder.binding.txtTitle;
            String title = movie.getTitle();
            String year = movie.getReleaseYear();

            // Year is shown in brackets after the title, in a smaller size
            String yearText = "(" + year + ")";
            // Worked example: title "Heat" and year "1995" give "Heat (1995)" of length 11, and
            // yearText has length 6.
            SpannableString spannable = new SpannableString(title + " " + yearText);
            // In that example the span covers characters 5 to 11, exactly "(1995)", which is drawn
            // at 70% of the text size.
            spannable.setSpan(new RelativeSizeSpan(0.7F), spannable.length() - yearText.length(),
                    spannable.length(), 0);
            textView.setText(spannable);

            // Load backdrop image
            String backdropUrl = movie.getBackdropUrl();
            ImageView imgView = movieViewHolder.binding.imgBackdrop;

            // The old request is cleared before loading, so a late result for this recycled view's
            // previous movie cannot replace the new backdrop.
            glideRequests.clear(imgView);
            (glideRequests.asDrawable()
                    .load(backdropUrl))
                    .centerCrop()
                    .into(imgView);

            // Load poster image
            String posterUrl = movie.getPosterThumbUrl();
            ImageView imgPoster = movieViewHolder.binding.imgPoster;

            glideRequests.clear(imgPoster);
            // The poster loads through the same request manager, with the reel drawable as its
            // placeholder.
            GlideBinder.loadWithPlaceholder(glideRequests.asDrawable().load(posterUrl),
                    R.drawable.ic_placeholder_reel, imgPoster);

        } else {

            // Shimmer shows only while the id is still in the list; otherwise the row is just
            // cleared.
            if (containsMovie(movieId)) {
                // Shows Shimmer if this movie is still in the list
                movieViewHolder.binding.shimmerContainer.showShimmer(true);
            }

            // Clearing the text keeps a recycled row from showing the previous movie's title or
            // rank.
            movieViewHolder.binding.txtTitle.setText("");
            movieViewHolder.binding.txtRank.setText("");

            ImageView movieImageView = movieViewHolder.binding.imgPoster;

            // Cancel past image load request
            glideRequests.clear(movieImageView);
            // Clearing comes first so that a pending load cannot overwrite the placeholder
            // afterwards.
            movieImageView.setImageResource(R.drawable.ic_placeholder_reel);

            ImageView backdropImageView = movieViewHolder.binding.imgBackdrop;
            glideRequests.clear(backdropImageView);
            backdropImageView.setImageResource(R.drawable.ic_placeholder_reel);
        }

        // Show user rating
        kotlin.Pair<Reaction, Long> userRatingData = watchlistRepository.getRatingWithTime(movieId);
        Reaction userRating = userRatingData.getFirst();
        Long ratingTime = userRatingData.getSecond();
        // With no rating, INVISIBLE rather than GONE keeps the container's space, so the layout is
        // the same for rated and unrated rows.
        if (userRating != null) {

            RatingViews.setRating(movieViewHolder.binding.userRating, userRating);
            movieViewHolder.binding.containerUserRating.setVisibility(View.VISIBLE);

        } else {

            movieViewHolder.binding.containerUserRating.setVisibility(View.INVISIBLE);

        }

        WatchlistMovieToggle toggleWatchlistAdd = movieViewHolder.binding.toggleWatchlistAdd;
        // The toggle state and its movie id are refreshed on each bind because holders, and the
        // shared listener, are reused across rows.
        boolean inWatchlist = watchlistRepository.isInWatchlist(movieId);
        toggleWatchlistAdd.setInitialToggle(inWatchlist);
        toggleWatchlistAdd.setMovieId(movieId);

        // The providers value falls back to 0 when the movie is not loaded or has no providers.
        movieViewHolder.binding.trayProvider.setFilter(new ProviderFilter(
                movie != null && movie.getProviders() != null ? movie.getProviders() : 0));

        // Hide movie image if its provider is not in user's preferred list
        if (listFilter == MovieFilterOptions.FilterType.MY_PROVIDERS && movie != null) {
            if (providerFilter.matchesFilter(movie.getProviders() == null ? 0 : movie.getProviders())) {
                movieViewHolder.binding.imgBackdrop.setVisibility(View.VISIBLE);
                movieViewHolder.binding.imgPoster.setVisibility(View.VISIBLE);
            } else {
                movieViewHolder.binding.imgBackdrop.setVisibility(View.GONE);
                movieViewHolder.binding.imgPoster.setVisibility(View.GONE);
            }

        } else {

            movieViewHolder.binding.imgBackdrop.setVisibility(View.VISIBLE);
            movieViewHolder.binding.imgPoster.setVisibility(View.VISIBLE);
        }

        // The holder tag is what the card's ClickHandler reads to find this row.
        movieViewHolder.binding.cardMovie.setTag(movieViewHolder);

    }
}
