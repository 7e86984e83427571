/*
 * Shows reactions to a title as cards with the phrase, a rating badge and an avatar icon picked
 * from the phrase. reactionList and reactions are the same list, which starts empty and is only
 * read here; row ids come from each reaction's numeric id. Binding converts the reaction's rating
 * to a level for the badge. It looks up the avatar through PosterLoader and remembers the icon
 * resource per position in iconCache, so each position is resolved only once.
 */
package app.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.fennotra.framex.R;

import app.dto.ReactionDto;
import binding.detail.ItemTitleDetailReactionBinding;
import ratings.RatingViews;
import app.icons.PosterLoader;

import java.util.ArrayList;
import java.util.HashMap;

public final class TitleReactionAdapter extends ContextRecyclerAdapter {

    public final PosterLoader reactionIconProvider;
    /**
     * Maps an adapter position to the icon resource chosen for it; entries are added on first bind
     * and never removed here.
     */
    public final HashMap<Integer, Integer> iconCache;
    public final ArrayList<ReactionDto> reactionList;
    /** The same list as reactionList, under the name ActivityObserver fills. */
    public final ArrayList<ReactionDto> reactions;

    public TitleReactionAdapter(final Context context) {
        super(context);
        reactionIconProvider = new PosterLoader(context);
        iconCache = new HashMap<>();
        reactionList = new ArrayList<>();
        reactions = reactionList;
        // Stable ids need each reaction's numeric id to be unique in the list.
        this.setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return reactionList.size();
    }

    @Override
    public long getItemId(final int position) {
        return reactionList.get(position).getNumericId();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final TitleReactionViewHolder catHolder = (TitleReactionViewHolder) holder;

        final ReactionDto reaction = reactionList.get(position);
        catHolder.binding.txtReaction.setText(reaction.getPhrase());

        // The raw rating is turned into a level first, and that level styles the rating button.
        final int ratingLevel = RatingViews.toRatingLevel(reaction.getRating());
        RatingViews.applyRating(catHolder.binding.ratingBox, ratingLevel);

        // icon resources are cached per position
        int iconResId;
        // Only a position not yet cached calls getReactionIcon, with both flags false; a later
        // bind of that position reuses the stored resource id.
        final Integer posIconResId = iconCache.get(position);
        if (posIconResId == null) {
            iconResId = reactionIconProvider.getReactionIcon(
                    reactionList.get(position).getPhrase(), false, false);
            iconCache.put(position, iconResId);
        } else
            iconResId = posIconResId;
        catHolder.binding.imgAvatar.setImageResource(iconResId);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // Rows are inflated without attaching to the parent, since RecyclerView attaches them
        // itself.
        final View view = inflater.inflate(R.layout.item_title_detail_reaction, parent, false);

        // id of the view being looked up, reported if it is missing
        int missingId = R.id.card_reaction;
        // missingId moves ahead before each lookup, so the exception names the first of the card,
        // avatar, rating box and reaction text that the layout lacks.
        final MaterialCardView cardReaction = ViewBindings.findChildViewById(view, R.id.card_reaction);
        if (cardReaction != null) {
            missingId = R.id.img_avatar;
            final ImageView imgAvatar = ViewBindings.findChildViewById(view, R.id.img_avatar);
            if (imgAvatar != null) {
                missingId = R.id.rating_box;
                final MaterialButton ratingBox = ViewBindings.findChildViewById(view, R.id.rating_box);
                if (ratingBox != null) {
                    missingId = R.id.txt_reaction;
                    final TextView txtReaction = ViewBindings.findChildViewById(view, R.id.txt_reaction);
                    if (txtReaction != null) {
                        final ItemTitleDetailReactionBinding binding = new ItemTitleDetailReactionBinding(
                                (ConstraintLayout) view, cardReaction, imgAvatar, ratingBox, txtReaction);
                        return new TitleReactionViewHolder(binding);
                    }
                }
            }
        }
        final String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Keeps the row binding for rebinding.
     */
    public static final class TitleReactionViewHolder extends RecyclerView.ViewHolder {

        public final ItemTitleDetailReactionBinding binding;

        public TitleReactionViewHolder(final ItemTitleDetailReactionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
