/*
 * Shows a fixed row of slots, each with an avatar, where every slot holds a selected movie, an
 * emotion, or nothing. The constructor builds the avatars once, and their count is the item count,
 * so slots are never added or removed. What a slot holds lives in emotionMap, and its in-transit
 * flag lives in visibilityMap, both keyed by adapter position. setEmotion and removeItem edit
 * those maps and rebind one position, and onBindViewHolder picks one of three layouts from what
 * the map holds.
 */
package app.home;

import com.bumptech.glide.RequestManager;

import androidx.viewbinding.ViewBindings;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.fennotra.framex.R;

import animation.AnimationUtils2;
import app.dto.MovieInfoSmallDto;
import app.icons.PosterLoader;
import app.images.GlideBinder;
import app.layoutbinding.ItemTitleSelectedMovieNightBinding;
import app.recommendation.Avatar;
import app.recommendation.Emotion;
import app.listeners.ClickHandler;
import app.listeners.ClickHandler2;
import app.recommendation.EmotionCallback;
import app.recommendation.MovieOrEmotion;
import app.recommendation.MovieSelectionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class MovieNightSelectedMoviesAdapter extends ContextRecyclerAdapter {

    public final RequestManager requestManager;
    /**
     * Slot contents by adapter position. A position with no key is an empty slot, and getEmotion
     * returns null for it.
     */
    public final HashMap<Integer, MovieOrEmotion> emotionMap;
    /**
     * Per-position in-transit flag written by setEmotion. A missing key reads as false in
     * onBindViewHolder.
     */
    public final HashMap<Integer, Boolean> visibilityMap;
    /**
     * One avatar per slot, in display order. Its size is what getItemCount reports, so it fixes
     * how many slots exist.
     */
    public final ArrayList<Avatar> iconItems;
    public final AnimationUtils2 emotionStore;

    public EmotionCallback selectedEmotion;
    public MovieSelectionListener selectedMovie;

    /**
     * The only check on movieCount is equality with 2. Exactly 2 gives two avatars built with
     * opposite flag pairs, and any other value (0, 1, 5 and so on) gives itemCount, that is three,
     * avatars with both flags false.
     */
    public MovieNightSelectedMoviesAdapter(Context context, int movieCount) {
        super(context);
        final int itemCount = 3;
        requestManager = Glide.with(context);
        emotionStore = new AnimationUtils2();
        final PosterLoader reactionHelper = new PosterLoader(context);
        emotionMap = new HashMap<>();
        visibilityMap = new HashMap<>();
        iconItems = new ArrayList<>();

        // Stable ids make RecyclerView rely on getItemId below to match item views across
        // notifyItemChanged calls.
        setHasStableIds(true);

        if (movieCount == 2)
        {
            iconItems.add(reactionHelper.createAvatar(null, true, false));
            iconItems.add(reactionHelper.createAvatar(null, false, true));
            // Randomises which of the two differently built avatars lands in position 0.
            Collections.shuffle(iconItems);
        }else{
            for(int i = 0; i < itemCount; i++)
                iconItems.add(reactionHelper.createAvatar(null, false, false));
        }
    }

    @Override
    public int getItemCount() {
        return iconItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MovieNightHolder movieHolder = (MovieNightHolder) holder;
        MovieOrEmotion entry = emotionMap.get(position);
        MovieInfoSmallDto movie = entry == null ? null : entry.movie;
        Emotion emotion = (emotionMap.get(position) == null) ? null : emotionMap.get(position).emotion;

        // The avatar icon is set for every slot, even an empty one, so each position always shows
        // its own avatar.
        movieHolder.binding.btnAvatar.setIconResource(iconItems.get(position).icon);
        if (movie != null)
        {
            Boolean inTransit = visibilityMap.get(position);
            // A missing key gives a null Boolean, and unboxing it directly would throw, so null
            // counts as not in transit.
            boolean isInTransit = inTransit != null && inTransit;
            // In transit, the overlay shows, the icon is tinted translucent white and the coloured
            // background is removed. Otherwise, the avatar's own colour tints the icon and fills
            // the background.
            if(isInTransit) {
                movieHolder.binding.overlayInTransit.setVisibility(View.VISIBLE);
                movieHolder.binding.btnAvatar.setIconTintResource(R.color.white_alpha_33);
                movieHolder.binding.bgItem.setBackground(null);
            }
            else{
                movieHolder.binding.overlayInTransit.setVisibility(View.INVISIBLE);
                movieHolder.binding.btnAvatar.setIconTint(ColorStateList.valueOf(iconItems.get(position).color));
                movieHolder.binding.bgItem.setBackgroundColor(iconItems.get(position).color);
            }

            movieHolder.binding.txtTitle.setText(movie.getTitle());
            //prepare glide Image View Target and load the data
            String posterPath = movie.getPosterThumbUrl();
            final ImageView poster = movieHolder.binding.imgPoster;
            // Glide loads the poster thumbnail into the view, showing the reel drawable until the
            // image arrives.
            GlideBinder.loadWithPlaceholder(requestManager.asDrawable().load(posterPath), R.drawable.ic_placeholder_reel, poster);
            // Only the movie container and the remove button stay visible, so a recycled view that
            // showed an emotion or an empty slot is fully switched over.
            movieHolder.binding.placeholder.setVisibility(View.INVISIBLE);
            movieHolder.binding.containerEmotion.setVisibility(View.INVISIBLE);
            movieHolder.binding.containerMovie.setVisibility(View.VISIBLE);
            movieHolder.binding.btnRemove.setVisibility(View.VISIBLE);
        }
        else if (emotion != null)
        {
            // Same in-transit handling as the movie branch, since both kinds of content can be in
            // transit.
            Boolean inTransit = visibilityMap.get(position);
            boolean isInTransit = inTransit != null && inTransit;
            if(isInTransit) {
                movieHolder.binding.overlayInTransit.setVisibility(View.VISIBLE);
                movieHolder.binding.btnAvatar.setIconTintResource(R.color.white_alpha_33);
                movieHolder.binding.bgItem.setBackground(null);
            }
            else{
                movieHolder.binding.overlayInTransit.setVisibility(View.INVISIBLE);
                movieHolder.binding.btnAvatar.setIconTint(ColorStateList.valueOf(iconItems.get(position).color));
                movieHolder.binding.bgItem.setBackgroundColor(iconItems.get(position).color);
            }

            movieHolder.binding.txtEmotion.setText(emotion.label);
            // The emotion's own colour fills its container, independent of the avatar colour used
            // for the slot background.
            movieHolder.binding.containerEmotion.setBackgroundColor(emotion.color);
            movieHolder.binding.placeholder.setVisibility(View.INVISIBLE);
            movieHolder.binding.containerMovie.setVisibility(View.INVISIBLE);
            movieHolder.binding.containerEmotion.setVisibility(View.VISIBLE);
            movieHolder.binding.btnRemove.setVisibility(View.VISIBLE);
        }
        else
        {
            // In an empty slot, every visual from a previous bind is reset. The background goes,
            // the icon is dimmed, and the poster drawable is cleared so a recycled view does not
            // keep an old poster behind the placeholder.
            movieHolder.binding.bgItem.setBackground(null);
            movieHolder.binding.btnAvatar.setIconTintResource(R.color.white_alpha_33);
            movieHolder.binding.imgPoster.setImageDrawable(null);
            movieHolder.binding.placeholder.setVisibility(View.VISIBLE);
            movieHolder.binding.overlayInTransit.setVisibility(View.INVISIBLE);
            movieHolder.binding.containerMovie.setVisibility(View.INVISIBLE);
            movieHolder.binding.containerEmotion.setVisibility(View.INVISIBLE);
            movieHolder.binding.btnRemove.setVisibility(View.INVISIBLE);
        }

        // The current holder is written as a tag on both views that got click listeners in
        // onCreateViewHolder, and this is refreshed on every bind.
        movieHolder.binding.containerItemBox.setTag(movieHolder);
        movieHolder.binding.btnRemove.setTag(movieHolder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {

        final View layoutView = inflater.inflate(R.layout.item_title_selected_movie_night, viewGroup, false);
        // look up every child view of the layout; a missing one is reported by its resource name
        int missingId = R.id.bg_item;
        View bgItem = ViewBindings.findChildViewById(layoutView, R.id.bg_item);
        if (bgItem != null) {
            missingId = R.id.btn_avatar;
            MaterialButton btnAvatar = (MaterialButton) ViewBindings.findChildViewById(layoutView, R.id.btn_avatar);
            if (btnAvatar != null) {
                missingId = R.id.btn_remove;
                MaterialButton btnRemove = (MaterialButton) ViewBindings.findChildViewById(layoutView, R.id.btn_remove);
                if (btnRemove != null) {
                    missingId = R.id.container_emotion;
                    FrameLayout containerEmotion = (FrameLayout) ViewBindings.findChildViewById(layoutView, R.id.container_emotion);
                    if (containerEmotion != null) {
                        missingId = R.id.container_info;
                        ConstraintLayout containerInfo = (ConstraintLayout) ViewBindings.findChildViewById(layoutView, R.id.container_info);
                        if (containerInfo != null) {
                            missingId = R.id.container_item_box;
                            MaterialCardView containerItemBox = (MaterialCardView) ViewBindings.findChildViewById(layoutView, R.id.container_item_box);
                            if (containerItemBox != null) {
                                missingId = R.id.container_movie;
                                ConstraintLayout containerMovie = (ConstraintLayout) ViewBindings.findChildViewById(layoutView, R.id.container_movie);
                                if (containerMovie != null) {
                                    missingId = R.id.img_poster;
                                    ImageView imgPoster = (ImageView) ViewBindings.findChildViewById(layoutView, R.id.img_poster);
                                    if (imgPoster != null) {
                                        missingId = R.id.overlay_in_transit;
                                        View overlayInTransit = ViewBindings.findChildViewById(layoutView, R.id.overlay_in_transit);
                                        if (overlayInTransit != null) {
                                            missingId = R.id.placeholder;
                                            View placeholder = ViewBindings.findChildViewById(layoutView, R.id.placeholder);
                                            if (placeholder != null) {
                                                missingId = R.id.txt_emotion;
                                                TextView txtEmotion = (TextView) ViewBindings.findChildViewById(layoutView, R.id.txt_emotion);
                                                if (txtEmotion != null) {
                                                    missingId = R.id.txt_title;
                                                    TextView txtTitle = (TextView) ViewBindings.findChildViewById(layoutView, R.id.txt_title);
                                                    if (txtTitle != null) {
                                                        // The layout root is cast to ConstraintLayout, so a
                                                        // layout whose root has another type fails with
                                                        // ClassCastException here.
                                                        final ItemTitleSelectedMovieNightBinding binding = new ItemTitleSelectedMovieNightBinding(
                                                                (ConstraintLayout) layoutView, bgItem, btnAvatar, btnRemove,
                                                                containerEmotion, containerInfo, containerItemBox, containerMovie,
                                                                imgPoster, overlayInTransit, placeholder, txtEmotion, txtTitle);

                                                        containerItemBox.setOnClickListener(new ClickHandler2(this, 5));
                                                        btnRemove.setOnClickListener(new ClickHandler(this, 7));

                                                        return new MovieNightHolder(binding);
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
        }
        String resourceName = layoutView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public long getItemId(int position) {
        final MovieOrEmotion movieOrEmotion = emotionMap.get(position);
        final String movieOrEmotionId = movieOrEmotion == null ? null : movieOrEmotion.title;
        final Long selectedItemId;
        if (movieOrEmotionId == null) {
            selectedItemId = null;
        } else {
            // keep only the digits of the id
            StringBuilder digits = new StringBuilder();
            for (int i = 0; i < movieOrEmotionId.length(); i++) {
                char character = movieOrEmotionId.charAt(i);
                if (Character.isDigit(character)) {
                    digits.append(character);
                }
            }
            // The hash of the digit string, not its numeric value, is used, so a digit run too
            // long for a long still yields an id.
            selectedItemId = digits.length() == 0 ? null : (long) digits.toString().hashCode();
        }
        // entries without a numeric id (empty slots, emotions) get a negative placeholder id
        return selectedItemId == null ? -1000000 + position : (selectedItemId << 2) | position;
    }

    /**
     * Both maps are overwritten for the position and only that item is rebound. Any existing entry
     * or flag there is replaced.
     */
    public void setEmotion(int position, MovieOrEmotion movieOrEmotion, boolean isSelected) {
        visibilityMap.put(position, isSelected);
        emotionMap.put(position, movieOrEmotion);
        notifyItemChanged(position);
    }

    /**
     * The slot is emptied, not deleted: iconItems is untouched, so the count stays the same and
     * notifyItemChanged rebinds it with the empty layout. Removing an already empty position still
     * triggers a rebind.
     */
    public void removeItem(int position) {
        visibilityMap.remove(position);
        emotionMap.remove(position);
        notifyItemChanged(position);
    }

    public MovieOrEmotion getEmotion(int position) {
        return emotionMap.get(position);
    }

    /**
     * Keeps the generated binding so onBindViewHolder reaches every child view without further
     * lookups.
     */
    public static final class MovieNightHolder extends RecyclerView.ViewHolder {

        public final ItemTitleSelectedMovieNightBinding binding;

        public MovieNightHolder(ItemTitleSelectedMovieNightBinding itemView) {
            super(itemView.root);
            binding = itemView;
        }
    }
}
