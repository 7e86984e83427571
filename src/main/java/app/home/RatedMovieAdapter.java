/*
 * Lists rated movies by id. Each movie's details are pulled from the repository at bind time, with
 * a shimmer shown while they are still loading. Every row has a rating bar and a watchlist toggle.
 * These report changes through two fixed forwarding callbacks, registered once per holder, to the
 * replaceable ratingBarListener and watchlistListener fields. onBindViewHolder sizes the title by
 * its longest word and loads the poster and backdrop through one Glide RequestManager. It also
 * seeds the bar and toggle from UserMovieManager with the row's movie id.
 */
package app.home;

import com.bumptech.glide.RequestManager;

import androidx.viewbinding.ViewBindings;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.fennotra.framex.R;
import com.fennotra.framex.ui.custom.ProviderTray;
import com.fennotra.framex.ui.custom.RateMovieBar;
import com.fennotra.framex.ui.custom.WatchlistMovieToggle;

import account.UserMovieManager;
import app.bindings.RatedItemBinding;
import app.data.MovieRepository;
import app.dto.MovieInfoSmallDto;
import app.listeners.ClickHandler2;
import app.recommendation.MovieSelectionListener;
import app.recommendation.Reaction;
import app.streaming.ProviderFilter;
import kotlin.text.StringsKt;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RatedMovieAdapter extends MovieIdAdapter<RecyclerView.ViewHolder> {
    /**
     * A separate copy of the constructor's context, used to convert the title width from dp to
     * pixels.
     */
    public final Context context3;
    /**
     * The owner may set or replace this at any time; while it is null, rating events are dropped.
     */
    public RateMovieBar.RatingSelectListener ratingBarListener;
    /**
     * The forwarder registered on every RateMovieBar. It reads ratingBarListener when each event
     * fires, so a listener set later still reaches holders that already exist.
     */
    public final RateMovieBar.RatingSelectListener ratingBarCallback;
    /**
     * Created once from the constructor's context, so every image load in this adapter is tied to
     * that context.
     */
    public final RequestManager glideRequests;
    public MovieSelectionListener userRatings;
    public final UserMovieManager userMovieManager;
    /**
     * Follows the same pattern as ratingBarListener: it may be null, and watchlistCallback reads
     * it when each event fires.
     */
    public WatchlistMovieToggle.WatchListToggleListener watchlistListener;
    public final WatchlistMovieToggle.WatchListToggleListener watchlistCallback;

    public RatedMovieAdapter(Context context, List<String> list, UserMovieManager userMovieManager, MovieRepository movieRepository) {
        super(context, list, movieRepository);
        Intrinsics.checkNotNullParameter(userMovieManager, "userMovieManager");
        Intrinsics.checkNotNullParameter(movieRepository, "movieRepository");
        this.context3 = context;
        this.userMovieManager = userMovieManager;
        RequestManager glide = Glide.with(context);
        Intrinsics.checkNotNullExpressionValue(glide, "with(context)");
        this.glideRequests = glide;
        this.ratingBarCallback = new RateMovieBar.RatingSelectListener() {
            @Override
            public final void onRatingSelected(String movieId, Reaction reaction) {
                Intrinsics.checkNotNullParameter(movieId, "movieId");
                // The field is read on each event rather than captured, so a null listener turns
                // the call into a no-op.
                RateMovieBar.RatingSelectListener rateWatchedMovieListener = RatedMovieAdapter.this.ratingBarListener;
                if (rateWatchedMovieListener != null) {
                    rateWatchedMovieListener.onRatingSelected(movieId, reaction);
                }
            }

            @Override
            public final void onRatingCleared(String movieId) {
                Intrinsics.checkNotNullParameter(movieId, "movieId");
                RateMovieBar.RatingSelectListener rateWatchedMovieListener = RatedMovieAdapter.this.ratingBarListener;
                if (rateWatchedMovieListener != null) {
                    rateWatchedMovieListener.onRatingCleared(movieId);
                }
            }
        };
        this.watchlistCallback = new WatchlistMovieToggle.WatchListToggleListener() {
            @Override
            public final void onWatchlistChanged(String movieId, boolean increment) {
                Intrinsics.checkNotNullParameter(movieId, "movieId");
                WatchlistMovieToggle.WatchListToggleListener watchListToggleListener = RatedMovieAdapter.this.watchlistListener;
                if (watchListToggleListener != null) {
                    watchListToggleListener.onWatchlistChanged(movieId, increment);
                }
            }
        };
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Passing false leaves the view unattached, because RecyclerView adds the item view to the
        // parent itself.
        View view2 = this.inflater.inflate(R.layout.item_movie_rate, parent, false);
        // i tracks the id being looked up, so the exception at the end names the first view
        // missing from the layout.
        int i = R.id.bar_rate_movie;
        RateMovieBar barRateMovie = (RateMovieBar) ViewBindings.findChildViewById(view2, R.id.bar_rate_movie);
        if (barRateMovie != null) {
            i = R.id.card_container;
            MaterialCardView cardContainer = (MaterialCardView) ViewBindings.findChildViewById(view2, R.id.card_container);
            if (cardContainer != null) {
                i = R.id.img_photo;
                ImageView imgPhoto = (ImageView) ViewBindings.findChildViewById(view2, R.id.img_photo);
                if (imgPhoto != null) {
                    i = R.id.img_poster;
                    ImageView imgPoster = (ImageView) ViewBindings.findChildViewById(view2, R.id.img_poster);
                    if (imgPoster != null) {
                        i = R.id.shimmer_container;
                        ShimmerFrameLayout shimmerContainer = (ShimmerFrameLayout) ViewBindings.findChildViewById(view2, R.id.shimmer_container);
                        if (shimmerContainer != null) {
                            i = R.id.toggle_watchlist_add;
                            WatchlistMovieToggle toggleWatchlistAdd = (WatchlistMovieToggle) ViewBindings.findChildViewById(view2, R.id.toggle_watchlist_add);
                            if (toggleWatchlistAdd != null) {
                                i = R.id.tray_provider;
                                ProviderTray trayProvider = (ProviderTray) ViewBindings.findChildViewById(view2, R.id.tray_provider);
                                if (trayProvider != null) {
                                    i = R.id.txt_title;
                                    TextView txtTitle = (TextView) ViewBindings.findChildViewById(view2, R.id.txt_title);
                                    if (txtTitle != null) {
                                        RatedItemBinding ratedItemBinding = new RatedItemBinding((ConstraintLayout) view2, barRateMovie, cardContainer, imgPhoto, imgPoster, shimmerContainer, toggleWatchlistAdd, trayProvider, txtTitle);
                                        // Each holder's card gets its own ClickHandler2, built
                                        // from this adapter with the code 8.
                                        cardContainer.setOnClickListener(new ClickHandler2(this, 8));
                                        // Listeners are attached once per holder. The movie id
                                        // they report is supplied later, at bind time, through
                                        // setMovieId.
                                        barRateMovie.setRatingSelectListener(this.ratingBarCallback);
                                        toggleWatchlistAdd.setWatchListToggleListener(this.watchlistCallback);
                                        trayProvider.setHorizontal();
                                        return new RatedViewHolder(ratedItemBinding);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a nested lookup returned null, so the layout ids and this chain must
        // stay in step.
        throw new NullPointerException("Missing required view with ID: ".concat(view2.getResources().getResourceName(i)));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RatedViewHolder holder = (RatedViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The id list is indexed directly, so position must be below the size of the parent's
        // movieIds.
        String id = this.movieIds.get(position);
        // Null means the details are not available yet, and the else branch then blanks the row.
        MovieInfoSmallDto result = getMovieById(id);
        Integer num = null;
        if (result != null) {
            ((ShimmerFrameLayout) holder.binding.shimmerContainer).hideShimmer();
            String title = result.getTitle();
            TextView textView = (TextView) holder.binding.txtTitle;
            Intrinsics.checkNotNullExpressionValue(textView, "holder.binding.txtTitle");
            String[] delimiters = {" "};
            // Splits on single spaces with no limit. "The Grand Budapest Hotel" gives four parts,
            // and its longest word, "Budapest", has 8 characters, so the width is max(90, 124.8) =
            // 124.8 dp with at most 4 lines. "Up" gives 31.2 dp, raised to 90 dp, with 1 line. An
            // empty title yields one empty part, giving 90 dp and 1 line.
            List<String> parts = StringsKt.split(title, delimiters, false, 0);
            // Size the title to its longest word (at least 90dp), one word per line up to 4 lines
            int i = 0;
            for (String s : parts) {
                i = Math.max(i, s.length());
            }
            float maxOf = Math.max(90.0f, i * 15.6f);
            // Unit 1 is dp, so the width scales with screen density and is then truncated to whole
            // pixels.
            float applyDimension = TypedValue.applyDimension(1, maxOf, this.context3.getResources().getDisplayMetrics());
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            layoutParams.width = (int) applyDimension;
            textView.setLayoutParams(layoutParams);
            textView.setMaxLines(Math.min(parts.size(), 4));
            textView.setText(title);
            String posterUrl = result.getPosterThumbUrl();
            ImageView imgPoster = (ImageView) holder.binding.imgPoster;
            Intrinsics.checkNotNullExpressionValue(imgPoster, "holder.binding.imgPoster");
            // Clearing first cancels any load still pending from this recycled holder's previous
            // movie.
            this.glideRequests.clear(imgPoster);
            (this.glideRequests.asDrawable().load(posterUrl)).placeholder(R.drawable.ic_placeholder_reel).centerCrop().into(imgPoster);
            String backdropUrl = result.getBackdropUrl();
            ImageView imgPhoto = (ImageView) holder.binding.imgPhoto;
            Intrinsics.checkNotNullExpressionValue(imgPhoto, "holder.binding.imgPhoto");
            this.glideRequests.clear(imgPhoto);
            (this.glideRequests.asDrawable().load(backdropUrl)).centerCrop().into(imgPhoto);
        } else {
            // The shimmer is turned on only when containsMovie reports the id; otherwise it is
            // left in its current state.
            if (containsMovie(id)) {
                ((ShimmerFrameLayout) holder.binding.shimmerContainer).showShimmer(true);
            }
            ((TextView) holder.binding.txtTitle).setText("");
            ImageView imgPoster2 = (ImageView) holder.binding.imgPoster;
            Intrinsics.checkNotNullExpressionValue(imgPoster2, "holder.binding.imgPoster");
            // The poster is cleared and set straight to the placeholder, while the backdrop is
            // only cleared.
            this.glideRequests.clear(imgPoster2);
            imgPoster2.setImageResource(R.drawable.ic_placeholder_reel);
            ImageView imgPhoto2 = (ImageView) holder.binding.imgPhoto;
            Intrinsics.checkNotNullExpressionValue(imgPhoto2, "holder.binding.imgPhoto");
            this.glideRequests.clear(imgPhoto2);
        }
        ProviderTray providerTray = (ProviderTray) holder.binding.trayProvider;
        if (result != null) {
            num = result.getProviders();
        }
        // A missing movie or a missing provider value gives a filter built from 0.
        providerTray.setFilter(new ProviderFilter(num == null ? 0 : num.intValue()));
        RateMovieBar rateMovieBar = (RateMovieBar) holder.binding.barRateMovie;
        Intrinsics.checkNotNullExpressionValue(rateMovieBar, "holder.binding.barRateMovie");
        // The bar and toggle are reset from UserMovieManager on every bind, so a recycled holder
        // never keeps the previous movie's rating or watchlist state. setMovieId makes their
        // callbacks report the current row's id.
        rateMovieBar.setInitialRating((Reaction) this.userMovieManager.getRatingWithTime(id).getFirst());
        rateMovieBar.setMovieId(id);
        WatchlistMovieToggle watchlistMovieToggle = (WatchlistMovieToggle) holder.binding.toggleWatchlistAdd;
        Intrinsics.checkNotNullExpressionValue(watchlistMovieToggle, "holder.binding.toggleWatchlistAdd");
        watchlistMovieToggle.setInitialToggle(this.userMovieManager.isInWatchlist(id));
        watchlistMovieToggle.setMovieId(id);
        ((MaterialCardView) holder.binding.cardContainer).setTag(holder);
    }

    public static final class RatedViewHolder extends RecyclerView.ViewHolder {
        public final RatedItemBinding binding;

        public RatedViewHolder(RatedItemBinding binding) {
            // The item view is the binding's ConstraintLayout root.
            super((ConstraintLayout) binding.root);
            this.binding = binding;
        }
    }
}
