/*
 * Shows a list of movie cards in a RecyclerView. Each card holds a poster, title, release year,
 * streaming-provider tray, rating level and, if the user has rated the movie, the user's reaction.
 * The constructor copies the given movies into the adapter's own list and turns on stable ids
 * keyed by movie id. onCreateViewHolder inflates the card, finds every required child view and
 * wraps them in a binding. onBindViewHolder then fills those views for one position and starts a
 * Glide poster load with shared request options.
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
import com.fennotra.framex.ui.custom.ProviderTray;
import com.fennotra.framex.ui.activity.GameSession;

import account.UserMovieManager;
import analytics.AnalyticsLogger;
import binding.LatestReleaseBinding;
import kotlin.jvm.internal.Intrinsics;
import app.di.AppComponent;
import app.dto.MovieInfoSmallDto;
import app.listeners.ClickHandler2;
import kotlin.math.MathKt;
import ratings.RatingViews;
import app.recommendation.Reaction;
import registry.ComponentRegistry;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import app.streaming.ProviderFilter;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.List;

public final class LatestReleaseAdapter extends ContextRecyclerAdapter {
    public final String source;
    public final AnalyticsLogger posterLoader;
    public final ArrayList<MovieInfoSmallDto> movies;
    public final GameSession tracker;
    public final RequestOptions requestOptions;
    public final View.OnClickListener clickListener;
    /**
     * Holds which movies the user has rated; onBindViewHolder queries it on every bind, so a
     * rating made later appears once the row is bound again.
     */
    public UserMovieManager userMovieManager;

    public LatestReleaseAdapter(Context context, String source, List<MovieInfoSmallDto> list) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
        // Fetched from the application component kept in the registry singleton rather than passed
        // in by the caller.
        UserMovieManager userMovieManager = ((AppComponent) ComponentRegistry.Holder.INSTANCE.component).detailViewModelFactory.get();
        Intrinsics.checkExpressionValueIsNotNull(userMovieManager, "component().userMovieManager");
        this.userMovieManager = userMovieManager;
        Context adapterContext = this.context;
        Intrinsics.checkExpressionValueIsNotNull(adapterContext, "context");
        posterLoader = new AnalyticsLogger(adapterContext);
        tracker = new GameSession();
        // Built once and applied to every poster load: the reel placeholder shows while loading,
        // then the image is center-cropped and its corners are rounded. The radius is the
        // dimension value rounded to the nearest whole pixel, so 7.5 px becomes 8.
        BaseRequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_placeholder_reel)
                .transform(
                        new CenterCrop(),
                        new RoundedCorners(MathKt.roundToInt(context.getResources().getDimension(R.dimen.poster_rounded_corner)))
                );
        Intrinsics.checkExpressionValueIsNotNull(options, "RequestOptions()\n       \u2026          )\n            )");
        // The chain's static type is BaseRequestOptions, but it began from a RequestOptions, which
        // is what the cast expects.
        requestOptions = (RequestOptions) options;
        movies = new ArrayList<>();
        // This single listener instance is attached to every card created in onCreateViewHolder.
        clickListener = new ClickHandler2(this, 7);
        // Copies the caller's entries, so later changes to the caller's list do not reach the
        // adapter; a null list makes addAll throw.
        this.movies.addAll(list);
        // Stable ids come from getItemId, which uses the movie id, so two entries for the same
        // movie would report the same id.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    @Override
    public long getItemId(int i) {
        MovieInfoSmallDto dto = movies.get(i);
        Intrinsics.checkExpressionValueIsNotNull(dto, "movies[position]");
        // The movie id at this position becomes the RecyclerView item id.
        return dto.getIdAsLong();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        final ViewHolder vh = (ViewHolder) holder;
        Intrinsics.checkNotNullParameter(vh, "vh");

        final MovieInfoSmallDto dto = movies.get(i);
        Intrinsics.checkExpressionValueIsNotNull(dto, "movies[position]");
        final MovieInfoSmallDto dax = dto;

        // The card's tag is rewritten on every bind, so it always holds the position this holder
        // was last bound to.
        vh.binding.card.setTag(i);
        vh.binding.txtTitle.setText(dax.getTitle());
        // Wraps the year in parentheses, so 2021 is shown as "(2021)".
        vh.binding.txtYear.setText("(" + dax.getReleaseYear() + ")");
        Integer providerFlags = dax.getProviders();
        // A movie with no provider flags gets a filter built from 0 instead of null.
        vh.binding.trayProvider.setFilter(new ProviderFilter(providerFlags != null ? providerFlags : 0));
        // INVISIBLE rather than GONE keeps the rating container's space, so rated and unrated
        // cards share the same layout.
        if (userMovieManager.isRated(dax.getId())) {
            vh.binding.container.setVisibility(View.VISIBLE);
            // Only the reaction half of the pair is shown; the time half is not used here.
            kotlin.Pair<Reaction, Long> pair = userMovieManager.getRatingWithTime(dax.getId());
            RatingViews.setReaction(vh.binding.userRating, pair.getFirst());
        } else
            vh.binding.container.setVisibility(View.INVISIBLE);

        // The overall rating level is shown whether or not the user has rated the movie.
        RatingViews.setRatingLevel(vh.binding.ratingBox, dax.getRating());
        ImageView imageView = vh.binding.imgPoster;
        Intrinsics.checkExpressionValueIsNotNull(imageView, "vh.binding.imgPoster");
        String remoteUrl = dax.getPosterThumbUrl();
        // Clearing first cancels any load still pending for this recycled ImageView, so a poster
        // requested for an earlier row cannot land in this one.
        Glide.with(context).clear(imageView);
        (Glide.with(context).asDrawable()
                .load(remoteUrl))
                .apply(requestOptions)
                .into(imageView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View layoutView = inflater.inflate(R.layout.item_provider_latest_release_title, viewGroup, false);
        MaterialCardView materialCardView = (MaterialCardView) layoutView;
        // missingId always holds the id currently being looked up, so if a lookup fails the
        // exception below names that exact view.
        int missingId = R.id.container_user_rating;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(layoutView, R.id.container_user_rating);
        if (frameLayout != null) {
            missingId = R.id.img_poster;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(layoutView, R.id.img_poster);
            if (imageView != null) {
                missingId = R.id.rating_box;
                MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(layoutView, R.id.rating_box);
                if (button != null) {
                    missingId = R.id.tray_provider;
                    ProviderTray providerTray = (ProviderTray) ViewBindings.findChildViewById(layoutView, R.id.tray_provider);
                    if (providerTray != null) {
                        missingId = R.id.txt_title;
                        TextView textView = (TextView) ViewBindings.findChildViewById(layoutView, R.id.txt_title);
                        if (textView != null) {
                            missingId = R.id.txt_year;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(layoutView, R.id.txt_year);
                            if (textView2 != null) {
                                missingId = R.id.user_rating;
                                MaterialButton button2 = (MaterialButton) ViewBindings.findChildViewById(layoutView, R.id.user_rating);
                                if (button2 != null) {
                                    // The card view is passed twice because it is both the
                                    // binding's root and its card.
                                    LatestReleaseBinding layoutBinding = new LatestReleaseBinding(materialCardView, materialCardView, frameLayout, imageView, button, providerTray, textView, textView2, button2);
                                    // The tray is set up once per created holder, not on every
                                    // bind: horizontal layout, with renters turned off.
                                    providerTray.setRentersEnabled(false);
                                    providerTray.setHorizontal();
                                    materialCardView.setOnClickListener(clickListener);
                                    return new ViewHolder(layoutBinding);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName yields the full
        // "package:id/name" form, for example ending in "id/img_poster".
        throw new NullPointerException("Missing required view with ID: ".concat(layoutView.getResources().getResourceName(missingId)));
    }

    /**
     * Keeps the binding so onBindViewHolder can reach each child view without looking it up again;
     * the binding's root card is the item view.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final LatestReleaseBinding binding;

        public ViewHolder(LatestReleaseBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }
}
