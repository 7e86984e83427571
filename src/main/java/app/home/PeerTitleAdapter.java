/*
 * Shows a numbered list of movie ids as cards that set the current user's reaction beside a
 * peer's. The ids and the lookup of their details come from MovieIdAdapter through movieIds,
 * getMovieById and containsMovie. Ids without details get a placeholder poster. onBindViewHolder
 * reads watchlist and rating state from UserMovieManager, and reads the peer's reaction from
 * ratingsByTitle. It sets visibility so that at most one of the watchlist badge and the user
 * rating shows. onCreateViewHolder looks up and binds the card's views once per holder.
 */
package app.home;

import com.bumptech.glide.RequestManager;

import androidx.viewbinding.ViewBindings;
import android.content.Context;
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
import app.streaming.ProviderFilter;
import app.recommendation.MovieSelectionListener;
import app.recommendation.Reaction;
import bindings.ActivityBinding;
import account.UserMovieManager;
import app.data.MovieRepository;
import app.listeners.ActionClickDispatcher;
import tags.LogTags;
import logging.Logger2;
import ratings.RatingViews;
import app.images.GlideBinder;

import java.util.HashMap;
import java.util.List;

public final class PeerTitleAdapter extends MovieIdAdapter<RecyclerView.ViewHolder> {

    /**
     * Keyed by movie id, with the name of a Reaction constant as value; when null, no row shows a
     * peer reaction.
     */
    public HashMap<String, String> ratingsByTitle = null;
    public final RequestManager glide;
    public MovieSelectionListener ratingStore;
    public final UserMovieManager userMovieManager;

    /**
     * The map is stored by reference, so changes made to it later appear on the next bind of each
     * row.
     */
    public PeerTitleAdapter(Context context, List<String> list, HashMap<String, String> map, UserMovieManager userMovieManager, MovieRepository dataRepository) {
        super(context, list, dataRepository);
        this.userMovieManager = userMovieManager;
        this.ratingsByTitle = map;
        this.glide = Glide.with(context);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PeerTitleHolder peerTitleHolder = (PeerTitleHolder) viewHolder;
        Logger2.debug(LogTags.concat(PeerTitleAdapter.class.getSimpleName(), ", on bind %s"), Integer.valueOf(i));
        String str = this.movieIds.get(i);
        // getMovieById gives null while details for the id are not available. Both branches below
        // clear the poster first, so a recycled row never keeps the previous movie's image.
        MovieInfoSmallDto movie = getMovieById(str);
        if (movie != null) {
            ((ShimmerFrameLayout) peerTitleHolder.binding.shimmerContainer).hideShimmer();
            String posterUrl = movie.getPosterThumbUrl();
            ImageView imageView = (ImageView) peerTitleHolder.binding.imgPoster;
            this.glide.clear(imageView);
            GlideBinder.loadWithPlaceholder(this.glide.asDrawable().load(posterUrl), R.drawable.ic_placeholder_reel, imageView);
        } else {
            // The loading shimmer is started only for ids that containsMovie reports; for other
            // ids only the poster is reset.
            if (containsMovie(str)) {
                ((ShimmerFrameLayout) peerTitleHolder.binding.shimmerContainer).showShimmer(true);
            }
            ImageView imageView2 = (ImageView) peerTitleHolder.binding.imgPoster;
            this.glide.clear(imageView2);
            imageView2.setImageResource(R.drawable.ic_placeholder_reel);
        }
        // A missing movie or a null provider value builds the filter from 0. The position label
        // shows the 1-based index, so position 0 reads "1.".
        Integer providers;
        ((ProviderTray) peerTitleHolder.binding.trayProvider).setFilter(new ProviderFilter((movie == null || (providers = movie.getProviders()) == null) ? 0 : providers.intValue()));
        ((TextView) peerTitleHolder.binding.txtPosition).setText((i + 1) + ".");
        // The watchlist badge is set here first and is hidden again below when the user has a
        // reaction, so a rating takes the badge's place.
        if (this.userMovieManager.isInWatchlist(str)) {
            ((MaterialButton) peerTitleHolder.binding.watchlist).setVisibility(View.VISIBLE);
        } else {
            ((MaterialButton) peerTitleHolder.binding.watchlist).setVisibility(View.INVISIBLE);
        }
        // Only the reaction half of the pair is used in this list; its time is ignored.
        Reaction reaction = (Reaction) this.userMovieManager.getRatingWithTime(str).getFirst();
        if (reaction != null) {
            RatingViews.showReaction((MaterialButton) peerTitleHolder.binding.userRating, reaction);
            ((FrameLayout) peerTitleHolder.binding.containerUserRating).setVisibility(View.VISIBLE);
            ((MaterialButton) peerTitleHolder.binding.watchlist).setVisibility(View.INVISIBLE);
        } else {
            ((FrameLayout) peerTitleHolder.binding.containerUserRating).setVisibility(View.INVISIBLE);
        }
        HashMap<String, String> map = this.ratingsByTitle;
        // A null map and a missing key both leave the peer badge hidden.
        String peerReaction = map != null ? map.get(str) : null;
        if (peerReaction != null) {
            // Reaction.valueOf throws IllegalArgumentException unless the stored string is exactly
            // a constant's name, so every value in the map must be one.
            RatingViews.showPeerReaction((MaterialButton) peerTitleHolder.binding.peerRating, Reaction.valueOf(peerReaction));
            ((MaterialButton) peerTitleHolder.binding.peerRating).setVisibility(View.VISIBLE);
        } else {
            ((MaterialButton) peerTitleHolder.binding.peerRating).setVisibility(View.INVISIBLE);
        }
        ((MaterialCardView) peerTitleHolder.binding.cardMovie).setTag(peerTitleHolder);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Logger2.debug(LogTags.concat(PeerTitleAdapter.class.getSimpleName(), ", on create %s"), Integer.valueOf(i));
        View view = this.inflater.inflate(R.layout.item_peer_title, viewGroup, false);
        // missingId tracks the id being searched, so the exception at the end names the first view
        // the inflated layout lacks.
        int missingId = R.id.card_movie;
        MaterialCardView materialCardView = (MaterialCardView) ViewBindings.findChildViewById(view, missingId);
        if (materialCardView != null) {
            missingId = R.id.container_user_rating;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, missingId);
            if (frameLayout != null) {
                missingId = R.id.img_poster;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, missingId);
                if (imageView != null) {
                    missingId = R.id.peer_rating;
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
                                    missingId = R.id.user_rating;
                                    MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(view, missingId);
                                    if (materialButton2 != null) {
                                        missingId = R.id.watchlist;
                                        MaterialButton materialButton3 = (MaterialButton) ViewBindings.findChildViewById(view, missingId);
                                        if (materialButton3 != null) {
                                            // The binding takes the root ConstraintLayout and the
                                            // nine looked-up views in this fixed argument order.
                                            ActivityBinding activityBinding = new ActivityBinding((ConstraintLayout) view, materialCardView, frameLayout, imageView, materialButton, shimmerFrameLayout, providerTray, textView, materialButton2, materialButton3, 2);
                                            // The listener goes on the inner card, not the root,
                                            // and bind tags that same card with its holder so the
                                            // clicked view leads back to it.
                                            materialCardView.setOnClickListener(new ActionClickDispatcher(this, 5));
                                            // setHorizontal is applied once per created holder,
                                            // before bind sets any filter on the tray.
                                            providerTray.setHorizontal();
                                            return new PeerTitleHolder(activityBinding);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Thrown when any of the nine lookups fails.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static final class PeerTitleHolder extends RecyclerView.ViewHolder {
        public final ActivityBinding binding;

        public PeerTitleHolder(ActivityBinding activityBinding) {
            // The root ConstraintLayout is the recycled item view, while clicks and the tag go to
            // the inner card.
            super((ConstraintLayout) activityBinding.rootView);
            this.binding = activityBinding;
        }
    }
}
