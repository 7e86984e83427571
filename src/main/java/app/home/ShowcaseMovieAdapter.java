/*
 * Shows showcase cards for movie ids held by MovieIdAdapter, starting from an empty id list, with
 * details fetched from the repository at bind time. onCreateViewHolder checks each required child
 * view, builds a ShowcaseItemBinding, attaches a ClickHandler to the movie card and styles the
 * provider tray. onBindViewHolder fills in the title, image and provider filter, and shows the
 * user's reaction badge. It then tags the card with its holder. The reaction comes from a
 * UserMovieManager taken from the global component at construction.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.fennotra.framex.R;
import com.fennotra.framex.ui.custom.ProviderTray;

import account.UserMovieManager;
import app.data.MovieRepository;
import app.di.AppComponent;
import app.dto.MovieInfoSmallDto;
import app.generated.ShowcaseItemBinding;
import app.listeners.ClickHandler;
import app.recommendation.MovieSelectionListener;
import app.recommendation.Reaction;
import registry.ComponentRegistry;
import app.streaming.ProviderFilter;
import ratings.RatingViews;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class ShowcaseMovieAdapter extends MovieIdAdapter<RecyclerView.ViewHolder> {
    public final UserMovieManager userMovieManager;
    public MovieSelectionListener userRatings;

    public ShowcaseMovieAdapter(Context context, MovieRepository movieRepository) {
        // Begins with no ids; any rows come from ids the parent receives afterwards.
        super(context, EmptyList.INSTANCE, movieRepository);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(movieRepository, "movieRepository");
        // The component must already be registered in ComponentRegistry when this adapter is
        // constructed.
        UserMovieManager manager = ((AppComponent) ComponentRegistry.Holder.INSTANCE.component).detailViewModelFactory.get();
        Intrinsics.checkNotNullExpressionValue(manager, "component().userMovieManager");
        this.userMovieManager = manager;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Passing false leaves the view unattached, because RecyclerView adds the item view to the
        // parent itself.
        View view2 = this.inflater.inflate(R.layout.item_home_showcase_movie, parent, false);
        // i tracks the id being looked up, so the exception at the end names the first view
        // missing from the layout.
        int i = R.id.card_movie;
        MaterialCardView cardMovie = (MaterialCardView) ViewBindings.findChildViewById(view2, R.id.card_movie);
        if (cardMovie != null) {
            i = R.id.container_user_rating;
            FrameLayout containerUserRating = (FrameLayout) ViewBindings.findChildViewById(view2, R.id.container_user_rating);
            if (containerUserRating != null) {
                i = R.id.img_movie;
                ImageView imgMovie = (ImageView) ViewBindings.findChildViewById(view2, R.id.img_movie);
                if (imgMovie != null) {
                    i = R.id.tray_provider;
                    ProviderTray trayProvider = (ProviderTray) ViewBindings.findChildViewById(view2, R.id.tray_provider);
                    if (trayProvider != null) {
                        i = R.id.txt_title;
                        TextView txtTitle = (TextView) ViewBindings.findChildViewById(view2, R.id.txt_title);
                        if (txtTitle != null) {
                            i = R.id.user_rating;
                            MaterialButton userRating = (MaterialButton) ViewBindings.findChildViewById(view2, R.id.user_rating);
                            if (userRating != null) {
                                final ShowcaseItemBinding binding = new ShowcaseItemBinding((ConstraintLayout) view2, cardMovie, containerUserRating, imgMovie, trayProvider, txtTitle, userRating);
                                // Only the movie card is clickable; it gets a ClickHandler built
                                // from this adapter with the code 6.
                                cardMovie.setOnClickListener(new ClickHandler(this, 6));
                                trayProvider.useLargeStyle();
                                trayProvider.setHorizontal();
                                return new ShowcaseViewHolder(binding);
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
        ShowcaseViewHolder vh = (ShowcaseViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(vh, "vh");
        // Indexes the parent's id list directly, so position must be within its size.
        String movieId = this.movieIds.get(position);
        // Null while details are not loaded, in which case the title, image URL and provider value
        // all fall back to null.
        MovieInfoSmallDto movie = getMovieById(movieId);
        ((TextView) vh.binding.txtTitle).setText(movie == null ? null : movie.getTitle());
        ImageView imgMovie = (ImageView) vh.binding.imgMovie;
        Intrinsics.checkNotNullExpressionValue(imgMovie, "vh.binding.imgMovie");
        // Prefer the backdrop, fall back to the poster thumbnail
        String posterUrl = movie == null ? null : movie.getBackdropUrl();
        // The assignment inside the condition does the fallback. With a null backdrop and a
        // thumbnail of "t.jpg", posterUrl becomes "t.jpg". With both null, it stays null. A
        // non-null backdrop is kept, and the thumbnail is never read.
        posterUrl = (posterUrl == null && (posterUrl = movie == null ? null : movie.getPosterThumbUrl()) == null) ? null : posterUrl;
        Context context2 = this.context;
        // Clearing first cancels a pending load from the holder's previous movie. The request then
        // sets no error drawable, and a null URL is passed on to Glide unchanged.
        Glide.with(context2).clear(imgMovie);
        (Glide.with(context2).asDrawable().load(posterUrl)).error((RequestBuilder) null).into(imgMovie);
        ProviderTray providerTray = (ProviderTray) vh.binding.trayProvider;
        Integer providers = movie == null ? null : movie.getProviders();
        // A missing movie or provider value gives a filter built from 0, which still replaces any
        // earlier filter.
        providerTray.setFilter(new ProviderFilter(providers == null ? 0 : providers.intValue()));
        // Only the reaction half of the pair decides the badge; the time half is read but does not
        // affect what is shown.
        kotlin.Pair<Reaction, Long> ratingWithTime = this.userMovieManager.getRatingWithTime(movieId);
        Reaction generalRating = (Reaction) ratingWithTime.getFirst();
        Long longValue = (Long) ratingWithTime.getSecond();
        // A null reaction means the movie is unrated. The badge container is then set to
        // INVISIBLE, which keeps its space in the layout.
        if (generalRating != null) {
            MaterialButton materialButton = (MaterialButton) vh.binding.userRating;
            RatingViews.setReaction(materialButton, generalRating);
            ((FrameLayout) vh.binding.containerUserRating).setVisibility(View.VISIBLE);
        } else {
            ((FrameLayout) vh.binding.containerUserRating).setVisibility(View.INVISIBLE);
        }
        ((MaterialCardView) vh.binding.cardMovie).setTag(vh);
    }

    public static final class ShowcaseViewHolder extends RecyclerView.ViewHolder {
        public final ShowcaseItemBinding binding;

        public ShowcaseViewHolder(ShowcaseItemBinding binding) {
            // The item view is the binding's ConstraintLayout root.
            super((ConstraintLayout) binding.root);
            this.binding = binding;
        }
    }
}
