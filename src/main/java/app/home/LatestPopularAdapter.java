/*
 * Shows one card per movie id for a home-screen section, and looks up each id's details in the
 * repository through getMovieById when the card is bound. onCreateViewHolder inflates the item
 * layout and checks that every required child view exists. It then wraps those views in a
 * ProviderCardBinding and attaches the shared itemClickListener to the outer card and the image
 * card. onBindViewHolder fills in the title, year, streaming providers, the user's own reaction,
 * the public rating and the poster, then stores the position as a tag on two cards. The user's
 * reaction is read from a UserMovieManager taken from the global component registry at
 * construction.
 */
package app.home;

import com.bumptech.glide.Glide;

import androidx.viewbinding.ViewBindings;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.fennotra.framex.R;
import com.fennotra.framex.ui.activity.GameSession;
import com.fennotra.framex.ui.custom.ProviderTray;

import account.UserMovieManager;
import analytics.AnalyticsLogger;
import app.data.MovieRepository;
import app.di.AppComponent;
import app.dto.MovieInfoSmallDto;
import app.layoutbinding.ProviderCardBinding;
import app.listeners.ActionClickDispatcher;
import app.recommendation.Reaction;
import registry.ComponentRegistry;
import app.streaming.ProviderFilter;
import text.StringUtils;
import ratings.RatingViews;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public class LatestPopularAdapter extends MovieIdAdapter<RecyclerView.ViewHolder> {
    public final AnalyticsLogger contextHelper;
    public final GameSession movieNavigator;
    public final String sectionName;
    /**
     * A single listener instance, built once from this adapter with the code 4, is shared by every
     * card this adapter creates.
     */
    public final View.OnClickListener itemClickListener;
    public final UserMovieManager userMovieManager;

    /**
     * Only movieRepository is null-checked here; context and movieIds go straight to the
     * MovieIdAdapter constructor.
     */
    public LatestPopularAdapter(Context context, String sectionName, List<String> movieIds, MovieRepository movieRepository) {
        super(context, movieIds, movieRepository);
        Intrinsics.checkNotNullParameter(movieRepository, "movieRepository");
        this.sectionName = sectionName;
        // The manager is taken from the app-wide component, so that component must already be
        // registered in ComponentRegistry when this adapter is constructed.
        UserMovieManager manager = ((AppComponent) ComponentRegistry.Holder.INSTANCE.component).detailViewModelFactory.get();
        Intrinsics.checkNotNullExpressionValue(manager, "component().userMovieManager");
        this.userMovieManager = manager;
        // Reads the context field that the parent constructor set, not the parameter, and fails at
        // once with a NullPointerException if that field is null.
        Context adapterContext = this.context;
        Intrinsics.checkNotNullExpressionValue(adapterContext, "context");
        this.contextHelper = new AnalyticsLogger(adapterContext);
        this.movieNavigator = new GameSession();
        this.itemClickListener = new ActionClickDispatcher(this, 4);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Passing false leaves the view unattached, because RecyclerView adds the item view to the
        // parent itself.
        View view2 = this.inflater.inflate(R.layout.item_latest_popular_title, parent, false);
        // i always holds the id currently being looked up, so when a lookup returns null the
        // exception at the end names exactly that missing view.
        int i = R.id.container_image_card;
        MaterialCardView containerImageCard = (MaterialCardView) ViewBindings.findChildViewById(view2, R.id.container_image_card);
        if (containerImageCard != null) {
            // The inflated root is itself a MaterialCardView. It is passed twice to the binding
            // and gets the same click listener as the inner image card.
            MaterialCardView materialCardView = (MaterialCardView) view2;
            i = R.id.container_user_rating;
            FrameLayout containerUserRating = (FrameLayout) ViewBindings.findChildViewById(view2, R.id.container_user_rating);
            if (containerUserRating != null) {
                i = R.id.img_poster;
                ImageView imgPoster = (ImageView) ViewBindings.findChildViewById(view2, R.id.img_poster);
                if (imgPoster != null) {
                    i = R.id.rating_box;
                    MaterialButton ratingBox = (MaterialButton) ViewBindings.findChildViewById(view2, R.id.rating_box);
                    if (ratingBox != null) {
                        i = R.id.tray_provider;
                        ProviderTray listView = (ProviderTray) ViewBindings.findChildViewById(view2, R.id.tray_provider);
                        if (listView != null) {
                            i = R.id.txt_title;
                            TextView txtTitle = (TextView) ViewBindings.findChildViewById(view2, R.id.txt_title);
                            if (txtTitle != null) {
                                i = R.id.txt_year;
                                TextView txtYear = (TextView) ViewBindings.findChildViewById(view2, R.id.txt_year);
                                if (txtYear != null) {
                                    i = R.id.user_rating;
                                    MaterialButton userRating = (MaterialButton) ViewBindings.findChildViewById(view2, R.id.user_rating);
                                    if (userRating != null) {
                                        ProviderCardBinding providerCardBinding = new ProviderCardBinding(materialCardView, containerImageCard, materialCardView, containerUserRating, imgPoster, ratingBox, listView, txtTitle, txtYear, userRating);
                                        // The tray's style and orientation do not depend on the
                                        // movie, so they are set once per holder here rather than
                                        // on every bind.
                                        listView.useLargeStyle();
                                        listView.setHorizontal();
                                        materialCardView.setOnClickListener(this.itemClickListener);
                                        containerImageCard.setOnClickListener(this.itemClickListener);
                                        return new LatestViewHolder(providerCardBinding);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups failed, so the layout's view ids and this
        // lookup chain must stay in step.
        throw new NullPointerException("Missing required view with ID: ".concat(view2.getResources().getResourceName(i)));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast assumes every holder came from onCreateViewHolder in this adapter.
        LatestViewHolder vh = (LatestViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(vh, "vh");
        String movieId = this.movieIds.get(position);
        // Null while the movie's details are not available. Each field below then falls back to
        // null text, a provider filter of 0 or a null rating.
        MovieInfoSmallDto movie = getMovieById(movieId);
        vh.binding.titleText.setText(movie == null ? null : movie.getTitle());
        // Wraps the release year in parentheses, or clears the year text when there is no movie.
        String wrap = movie == null ? null : StringUtils.concat("(", movie.getReleaseYear(), ")");
        vh.binding.subtitleText.setText(wrap);
        ProviderTray providerTray = (ProviderTray) vh.binding.listView;
        Integer providers = movie == null ? null : movie.getProviders();
        // A missing provider value becomes 0 and the filter is still set, which replaces any
        // filter left on a recycled holder.
        providerTray.setFilter(new ProviderFilter(providers == null ? 0 : providers.intValue()));
        // The reaction badge is shown only for rated ids. INVISIBLE rather than GONE keeps the
        // card the same size in both cases.
        if (this.userMovieManager.isRated(movieId)) {
            ((FrameLayout) vh.binding.frame).setVisibility(View.VISIBLE);
            MaterialButton materialButton = (MaterialButton) vh.binding.secondaryButton;
            // Only the first element of the rating pair, the reaction, is used; the timestamp is
            // ignored here.
            Reaction generalRating = (Reaction) this.userMovieManager.getRatingWithTime(movieId).getFirst();
            RatingViews.setReaction(materialButton, generalRating);
        } else {
            ((FrameLayout) vh.binding.frame).setVisibility(View.INVISIBLE);
        }
        // Passes null when no movie is loaded, so RatingViews receives no number.
        RatingViews.setRating((MaterialButton) vh.binding.actionButton, movie != null ? Double.valueOf(movie.getRating()) : null);
        ImageView imgPoster = (ImageView) vh.binding.headerImage;
        Intrinsics.checkNotNullExpressionValue(imgPoster, "vh.binding.imgPoster");
        String posterUrl = movie == null ? null : movie.getPosterMediumUrl();
        Context context2 = this.context;
        // Cancelling any earlier request on this ImageView first stops a recycled holder from
        // later showing the previous movie's poster.
        Glide.with(context2).clear(imgPoster);
        (Glide.with(context2).asDrawable().load(posterUrl)).centerCrop().placeholder(R.drawable.ic_placeholder_reel).into(imgPoster);
        // Both cards get the same boxed position. It holds the position at bind time and stays
        // current only until the holder is bound again.
        MaterialCardView materialCardView = vh.binding.cardThird;
        Integer valueOf = Integer.valueOf(position);
        materialCardView.setTag(valueOf);
        vh.binding.cardSecond.setTag(valueOf);
    }

    public static final class LatestViewHolder extends RecyclerView.ViewHolder {
        public final ProviderCardBinding binding;

        public LatestViewHolder(ProviderCardBinding binding) {
            // The item view handed to RecyclerView is the binding's cardFirst.
            super(binding.cardFirst);
            this.binding = binding;
        }
    }
}
