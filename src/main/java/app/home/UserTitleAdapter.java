/*
 * Shows a numbered list of movie ids as cards. Each card carries the title with its year, a
 * poster, a reaction badge derived from the movie's rating, streaming providers, the current
 * user's reaction and a line telling when the title was rated or added to the watchlist. Ids come
 * from movieIds and details from getMovieById. Ids whose details are absent get a placeholder look
 * and, when containsMovie reports them, a shimmer. Watchlist and rating state, with their times,
 * come from UserMovieManager. onCreateViewHolder checks and binds the card's eleven child views
 * once per holder.
 */
package app.home;

import com.bumptech.glide.RequestManager;

import androidx.viewbinding.ViewBindings;
import android.content.Context;
import android.text.SpannableString;
import android.text.format.DateUtils;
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

import app.dto.MovieInfoSmallDto;
import app.layoutbinding.UserTitleBinding;
import app.data.MovieRepository;
import app.streaming.ProviderFilter;
import app.recommendation.MovieSelectionListener;
import account.UserMovieManager;
import app.listeners.ActionClickDispatcher;
import tags.LogTags;
import logging.Logger2;
import androidx.core.content.ContextCompat;
import ratings.RatingViews;
import app.images.GlideBinder;
import text.StringUtils;
import app.recommendation.Reaction;

import java.util.List;

public final class UserTitleAdapter extends MovieIdAdapter<RecyclerView.ViewHolder> {
    /**
     * Kept beside the inherited context and used only for the two string resources that prefix the
     * time line.
     */
    public final Context adapterContext;
    public final RequestManager glide;
    public MovieSelectionListener ratingStore;
    public final UserMovieManager userMovieManager;

    public static final class UserTitleHolder extends RecyclerView.ViewHolder {
        public final UserTitleBinding binding;

        public UserTitleHolder(UserTitleBinding userTitleBinding) {
            // The binding's root view is the item view RecyclerView recycles.
            super(userTitleBinding.rootView);
            this.binding = userTitleBinding;
        }
    }

    public UserTitleAdapter(Context context, List<String> list, UserMovieManager userMovieManager, MovieRepository dataRepository) {
        super(context, list, dataRepository);
        this.adapterContext = context;
        this.userMovieManager = userMovieManager;
        this.glide = Glide.with(context);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        UserTitleHolder userTitleHolder = (UserTitleHolder) viewHolder;
        Logger2.debug(LogTags.concat(UserTitleAdapter.class.getSimpleName(), ", on bind %s"), Integer.valueOf(i));
        String str = this.movieIds.get(i);
        // A null value means the details are not available yet. Title and poster are set in both
        // branches, so a recycled row keeps no stale text or image.
        MovieInfoSmallDto movie = getMovieById(str);
        if (movie != null) {
            userTitleHolder.binding.shimmerContainer.hideShimmer();
            TextView textView = userTitleHolder.binding.txtTitle;
            String title = movie.getTitle();
            String releaseYear = movie.getReleaseYear();
            // The year is kept as its own string because its length locates the smaller-text span.
            String yearSuffix = "(" + releaseYear + ")";
            SpannableString spannableString = new SpannableString(StringUtils.concat(title, " ", yearSuffix));
            // The span covers the last yearSuffix.length() characters at 70% size. For a joined
            // text "Heat (1995)" of length 11 and the suffix "(1995)" of length 6, it runs from 5
            // to 11.
            spannableString.setSpan(new RelativeSizeSpan(0.7f), spannableString.length() - yearSuffix.length(), spannableString.length(), 0);
            textView.setText(spannableString);
            // Removes the placeholder colour that the other branch gives the title while loading.
            userTitleHolder.binding.txtTitle.setBackground(null);
            String posterThumbUrl = movie.getPosterThumbUrl();
            ImageView imageView = userTitleHolder.binding.imgPoster;
            this.glide.clear(imageView);
            GlideBinder.loadWithPlaceholder(this.glide.asDrawable().load(posterThumbUrl), R.drawable.ic_placeholder_reel, imageView);
        } else {
            // The shimmer starts only for ids that containsMovie reports; the title is blanked and
            // tinted either way.
            if (containsMovie(str)) {
                userTitleHolder.binding.shimmerContainer.showShimmer(true);
            }
            userTitleHolder.binding.txtTitle.setText("");
            userTitleHolder.binding.txtTitle.setBackgroundColor(ContextCompat.getColor(this.context, R.color.placeholder));
            ImageView imageView2 = userTitleHolder.binding.imgPoster;
            this.glide.clear(imageView2);
            imageView2.setImageResource(R.drawable.ic_placeholder_reel);
        }
        // With no movie, reactionOf receives null, and the rating box shows whatever that yields.
        RatingViews.showReaction(userTitleHolder.binding.ratingBox, RatingViews.reactionOf(movie != null ? Double.valueOf(movie.getRating()) : null));
        Integer providers;
        // A missing movie or a null provider value builds the filter from 0.
        ProviderFilter providerFilter = new ProviderFilter((movie == null || (providers = movie.getProviders()) == null) ? 0 : providers.intValue());
        userTitleHolder.binding.trayProvider.setFilter(providerFilter);
        // 1-based label: position 0 reads "1.".
        userTitleHolder.binding.txtPosition.setText((i + 1) + ".");
        // The time line is cleared first, then written by the rating branch and overwritten by the
        // watchlist branch, so a title that is both rated and in the watchlist shows the "added"
        // time.
        userTitleHolder.binding.txtTime.setText("");
        kotlin.Pair<Reaction, Long> ratingWithTime = this.userMovieManager.getRatingWithTime(str);
        Reaction reaction = (Reaction) ratingWithTime.getFirst();
        // The time is unboxed only when a reaction exists, so every rated entry must carry a
        // non-null time or longValue throws NullPointerException.
        Long l = (Long) ratingWithTime.getSecond();
        if (reaction != null) {
            RatingViews.showReaction(userTitleHolder.binding.userRating, reaction);
            userTitleHolder.binding.containerUserRating.setVisibility(View.VISIBLE);
            // The current time is read at bind, so the text changes only when the row is rebound.
            // A minimum resolution of 60000 ms reports spans shorter than a minute in whole
            // minutes.
            CharSequence relativeTimeSpanString = DateUtils.getRelativeTimeSpanString(l.longValue(), System.currentTimeMillis(), 60000L, 262144);
            userTitleHolder.binding.txtTime.setText(this.adapterContext.getString(R.string.rated) + " " + ((Object) relativeTimeSpanString));
        } else {
            userTitleHolder.binding.containerUserRating.setVisibility(View.INVISIBLE);
        }
        // Here a rating does not hide the watchlist badge, so both may show together.
        if (this.userMovieManager.isInWatchlist(str)) {
            userTitleHolder.binding.watchlist.setVisibility(View.VISIBLE);
            // The live data must hold a value, and its update-time map must have an entry for
            // every id isInWatchlist accepts; a missing entry ends in NullPointerException when it
            // is unboxed.
            Long l2 = (Long) this.userMovieManager.watchlistLiveData.getValue().getUpdateTimes().get(str);
            CharSequence relativeTimeSpanString2 = DateUtils.getRelativeTimeSpanString(l2.longValue(), System.currentTimeMillis(), 60000L, 262144);
            userTitleHolder.binding.txtTime.setText(this.adapterContext.getString(R.string.added) + " " + ((Object) relativeTimeSpanString2));
        } else {
            userTitleHolder.binding.watchlist.setVisibility(View.INVISIBLE);
        }
        // The holder is stored on the inner card, the same view the click listener is set on, so a
        // click leads back to it.
        userTitleHolder.binding.cardMovie.setTag(userTitleHolder);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Logger2.debug(LogTags.concat(UserTitleAdapter.class.getSimpleName(), ", on create %s"), Integer.valueOf(i));
        View view = this.inflater.inflate(R.layout.item_user_title, viewGroup, false);
        // missingId follows each lookup, so the exception at the end names the first view the
        // inflated layout lacks.
        int missingId = R.id.card_movie;
        MaterialCardView materialCardView = (MaterialCardView) ViewBindings.findChildViewById(view, missingId);
        if (materialCardView != null) {
            missingId = R.id.container_user_rating;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, missingId);
            if (frameLayout != null) {
                missingId = R.id.img_poster;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, missingId);
                if (imageView != null) {
                    missingId = R.id.rating_box;
                    MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, missingId);
                    if (materialButton != null) {
                        missingId = R.id.shimmer_container;
                        ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(view, missingId);
                        if (shimmerFrameLayout != null) {
                            missingId = R.id.tray_provider;
                            ProviderTray providerTray = (ProviderTray) ViewBindings.findChildViewById(view, missingId);
                            if (providerTray != null) {
                                missingId = R.id.txt_position;
                                TextView textView = (TextView) ViewBindings.findChildViewById(view, missingId);
                                if (textView != null) {
                                    missingId = R.id.txt_time;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, missingId);
                                    if (textView2 != null) {
                                        missingId = R.id.txt_title;
                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, missingId);
                                        if (textView3 != null) {
                                            missingId = R.id.user_rating;
                                            MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(view, missingId);
                                            if (materialButton2 != null) {
                                                missingId = R.id.watchlist;
                                                MaterialButton materialButton3 = (MaterialButton) ViewBindings.findChildViewById(view, missingId);
                                                if (materialButton3 != null) {
                                                    // Argument order must match UserTitleBinding's
                                                    // constructor; three TextViews sit side by side, so
                                                    // swapping them would still compile but fill the
                                                    // wrong fields.
                                                    UserTitleBinding userTitleBinding = new UserTitleBinding((ConstraintLayout) view, materialCardView, frameLayout, imageView, materialButton, shimmerFrameLayout, providerTray, textView, textView2, textView3, materialButton2, materialButton3);
                                                    // One listener per created holder, set on the card
                                                    // rather than on the root.
                                                    materialCardView.setOnClickListener(new ActionClickDispatcher(this, 7));
                                                    // setHorizontal runs once per holder, before bind
                                                    // sets any filter on the tray.
                                                    providerTray.setHorizontal();
                                                    return new UserTitleHolder(userTitleBinding);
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
        }
        // Thrown when any of the eleven lookups fails.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
