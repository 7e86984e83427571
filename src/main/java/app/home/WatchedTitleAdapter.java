/*
 * Lists movie objects that are already loaded, so each row is bound straight from the movies list
 * rather than looked up by id. Stable ids come from each movie's numeric id, which lets
 * RecyclerView keep holders matched to movies across updates. Every row has a rating bar and a
 * watchlist toggle, wired once per holder to fixed forwarding callbacks. These pass events on to
 * the replaceable ratingBarListener and watchlistListener. onBindViewHolder sizes the title by its
 * longest word, loads the poster and an optional backdrop through one Glide RequestManager, and
 * seeds the bar and toggle from UserMovieManager.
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
import com.google.android.material.card.MaterialCardView;
import com.fennotra.framex.R;
import com.fennotra.framex.ui.custom.RateMovieBar;
import com.fennotra.framex.ui.custom.WatchlistMovieToggle;

import account.UserMovieManager;
import app.dto.MovieInfoSmallDto;
import app.generated.WatchedItemBinding;
import app.images.GlideBinder;
import app.listeners.ClickHandler;
import app.recommendation.MovieSelectionListener;
import app.recommendation.Reaction;
import kotlin.text.StringsKt;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class WatchedTitleAdapter extends ContextRecyclerAdapter {
    /**
     * A copy of the constructor's context, used to convert the title width from dp to pixels.
     */
    public final Context context4;
    public final UserMovieManager userMovieManager;
    public final RequestManager glideRequests;
    /**
     * Public and replaceable. getItemCount, getItemId and getItem read it directly, so the adapter
     * must be notified after it changes.
     */
    public List<MovieInfoSmallDto> movies;
    /**
     * May be null, in which case rating events are dropped; it is read only when an event fires.
     */
    public RateMovieBar.RatingSelectListener ratingBarListener;
    /**
     * The forwarder attached to every RateMovieBar. Because it looks up ratingBarListener on each
     * call, a listener swapped in later still reaches existing rows.
     */
    public final RateMovieBar.RatingSelectListener ratingBarCallback;
    public MovieSelectionListener userRatings;
    /**
     * Same pattern as ratingBarListener, read by watchlistCallback on each toggle.
     */
    public WatchlistMovieToggle.WatchListToggleListener watchlistListener;
    public final WatchlistMovieToggle.WatchListToggleListener watchlistCallback;

    public WatchedTitleAdapter(Context context, List<MovieInfoSmallDto> movies, UserMovieManager userMovieManager) {
        super(context);
        this.context4 = context;
        this.movies = movies;
        this.userMovieManager = userMovieManager;
        // Created once from the constructor's context, so every image load in this adapter is tied
        // to that context.
        RequestManager glide = Glide.with(context);
        Intrinsics.checkNotNullExpressionValue(glide, "with(context)");
        this.glideRequests = glide;
        this.ratingBarCallback = new RateMovieBar.RatingSelectListener() {
            @Override
            public final void onRatingSelected(String movieId, Reaction reaction) {
                Intrinsics.checkNotNullParameter(movieId, "movieId");
                RateMovieBar.RatingSelectListener rateWatchedMovieListener = WatchedTitleAdapter.this.ratingBarListener;
                if (rateWatchedMovieListener != null) {
                    rateWatchedMovieListener.onRatingSelected(movieId, reaction);
                }
            }

            @Override
            public final void onRatingCleared(String movieId) {
                Intrinsics.checkNotNullParameter(movieId, "movieId");
                RateMovieBar.RatingSelectListener rateWatchedMovieListener = WatchedTitleAdapter.this.ratingBarListener;
                if (rateWatchedMovieListener != null) {
                    rateWatchedMovieListener.onRatingCleared(movieId);
                }
            }
        };
        this.watchlistCallback = new WatchlistMovieToggle.WatchListToggleListener() {
            @Override
            public final void onWatchlistChanged(String movieId, boolean increment) {
                Intrinsics.checkNotNullParameter(movieId, "movieId");
                WatchlistMovieToggle.WatchListToggleListener watchListToggleListener = WatchedTitleAdapter.this.watchlistListener;
                if (watchListToggleListener != null) {
                    watchListToggleListener.onWatchlistChanged(movieId, increment);
                }
            }
        };
        // Every movie's getIdAsLong must be unique within the list, because RecyclerView uses
        // these ids to tell items apart.
        this.setHasStableIds(true);
    }

    @Override
    public final long getItemId(int position) {
        // position is used as a direct index into movies, so it must be below movies.size().
        return movies.get(position).getIdAsLong();
    }

    @Override
    public final int getItemCount() {
        return movies.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Passing false leaves the view unattached, because RecyclerView adds the item view to the
        // parent itself.
        View view2 = this.inflater.inflate(R.layout.item_rate_watched_title, parent, false);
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
                        i = R.id.toggle_watchlist_add;
                        WatchlistMovieToggle toggleWatchlistAdd = (WatchlistMovieToggle) ViewBindings.findChildViewById(view2, R.id.toggle_watchlist_add);
                        if (toggleWatchlistAdd != null) {
                            i = R.id.txt_title;
                            TextView txtTitle = (TextView) ViewBindings.findChildViewById(view2, R.id.txt_title);
                            if (txtTitle != null) {
                                WatchedItemBinding watchedItemBinding = new WatchedItemBinding((ConstraintLayout) view2, barRateMovie, cardContainer, imgPhoto, imgPoster, toggleWatchlistAdd, txtTitle);
                                // Each holder's card gets its own ClickHandler, built from this
                                // adapter with the code 9.
                                cardContainer.setOnClickListener(new ClickHandler(this, 9));
                                // Callbacks are attached once per holder; the movie id they report
                                // is set on each bind.
                                barRateMovie.setRatingSelectListener(this.ratingBarCallback);
                                toggleWatchlistAdd.setWatchListToggleListener(this.watchlistCallback);
                                return new WatchedViewHolder(watchedItemBinding);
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
        WatchedViewHolder holder = (WatchedViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        MovieInfoSmallDto item = getItem(position);
        String title = item.getTitle();
        TextView textView = (TextView) holder.binding.txtTitle;
        Intrinsics.checkNotNullExpressionValue(textView, "holder.binding.txtTitle");
        String[] delimiters = {" "};
        // "Star Wars" gives 2 parts with a longest word of 4 characters, so 62.4 dp is raised to
        // 90 dp with 2 lines. "Interstellar" gives 12 × 15.6 = 187.2 dp with 1 line.
        List<String> parts = StringsKt.split(title, delimiters, false, 0);
        // Size the title to its longest word (at least 90dp), one word per line up to 4 lines
        int i = 0;
        for (String s : parts) {
            i = Math.max(i, s.length());
        }
        float maxOf = Math.max(90.0f, i * 15.6f);
        // Unit 1 is dp, so the width scales with screen density and is then truncated to whole
        // pixels.
        float applyDimension = TypedValue.applyDimension(1, maxOf, this.context4.getResources().getDisplayMetrics());
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        layoutParams.width = (int) applyDimension;
        textView.setLayoutParams(layoutParams);
        textView.setMaxLines(Math.min(parts.size(), 4));
        textView.setText(title);
        String posterUrl = item.getPosterThumbUrl();
        ImageView imgPoster = (ImageView) holder.binding.imgPoster;
        Intrinsics.checkNotNullExpressionValue(imgPoster, "holder.binding.imgPoster");
        // Clearing first cancels a load still pending from this recycled holder's previous movie.
        this.glideRequests.clear(imgPoster);
        (this.glideRequests.asDrawable().load(posterUrl)).placeholder(R.drawable.ic_placeholder_reel).centerCrop().into(imgPoster);
        String backdropUrl = item.getBackdropUrl();
        // With a backdrop, the photo loads through GlideBinder with the reel placeholder. Without
        // one, any earlier request on the view is only cleared, so a recycled row does not receive
        // the previous movie's backdrop.
        if (backdropUrl != null) {
            ImageView imgPhoto = (ImageView) holder.binding.imgPhoto;
            Intrinsics.checkNotNullExpressionValue(imgPhoto, "holder.binding.imgPhoto");
            this.glideRequests.clear(imgPhoto);
            GlideBinder.loadWithPlaceholder(this.glideRequests.asDrawable().load(backdropUrl), R.drawable.ic_placeholder_reel, imgPhoto);
        } else {
            this.glideRequests.clear((ImageView) holder.binding.imgPhoto);
        }
        // The bar and toggle both get the item's id. Setting it on every bind keeps their
        // callbacks reporting the movie that is currently shown.
        String ratingMovieId = item.getId();
        RateMovieBar rateMovieBar = (RateMovieBar) holder.binding.barRateMovie;
        Intrinsics.checkNotNullExpressionValue(rateMovieBar, "holder.binding.barRateMovie");
        // The rating is reset on each bind from the first element of the stored pair, so a
        // recycled bar never shows the previous movie's reaction.
        rateMovieBar.setInitialRating((Reaction) this.userMovieManager.getRatingWithTime(ratingMovieId).getFirst());
        rateMovieBar.setMovieId(ratingMovieId);
        String watchlistMovieId = item.getId();
        WatchlistMovieToggle watchlistMovieToggle = (WatchlistMovieToggle) holder.binding.toggleWatchlistAdd;
        Intrinsics.checkNotNullExpressionValue(watchlistMovieToggle, "holder.binding.toggleWatchlistAdd");
        // The watchlist state is reset on each bind in the same way, from UserMovieManager.
        watchlistMovieToggle.setInitialToggle(this.userMovieManager.isInWatchlist(watchlistMovieId));
        watchlistMovieToggle.setMovieId(watchlistMovieId);
        ((MaterialCardView) holder.binding.cardContainer).setTag(holder);
    }

    /**
     * Uses the same direct indexing as getItemId, so List.get throws IndexOutOfBoundsException for
     * a position outside the list.
     */
    public final MovieInfoSmallDto getItem(int i) {
        return this.movies.get(i);
    }

    public static final class WatchedViewHolder extends RecyclerView.ViewHolder {
        public final WatchedItemBinding binding;

        public WatchedViewHolder(WatchedItemBinding binding) {
            // The item view is the binding's ConstraintLayout root.
            super((ConstraintLayout) binding.root);
            this.binding = binding;
        }
    }
}
