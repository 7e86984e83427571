/*
 * Lists reactions, each row showing the phrase and an icon resource that PosterLoader picks from
 * that phrase. The reaction list is kept by reference, so its size and contents are read live on
 * each count and bind. Icons are worked out lazily on first bind and kept per position. Row taps
 * go to whatever clickListener holds at the time of the tap.
 */
package app.home;

import androidx.viewbinding.ViewBindings;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotra.framex.R;

import app.dto.ReactionDto;
import app.icons.PosterLoader;
import app.shared.ImageTextBinding;

import java.util.HashMap;
import java.util.List;

/**
 * Shows the reactions with an icon chosen from the reaction phrase.
 */
public final class ReactionAdapter extends ContextRecyclerAdapter {

    /**
     * Kept by reference, so changes the caller makes show on the next count or bind, once
     * RecyclerView is notified.
     */
    public final List<ReactionDto> reactions;
    public final PosterLoader reactionHelper;
    /**
     * Icon resource per adapter position, filled on first bind. Entries are never removed, and the
     * key is the position, not the reaction.
     */
    public final HashMap<Integer, Integer> iconCache;
    public View.OnClickListener clickListener;

    public ReactionAdapter(Context context, List<ReactionDto> reactions) {
        super(context);
        this.reactions = reactions;
        this.reactionHelper = new PosterLoader(context);
        this.iconCache = new HashMap<>();
        // Ids come from getNumericId, so each reaction needs a distinct numeric id to stay matched
        // across changes.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return reactions.size();
    }

    @Override
    public long getItemId(int position) {
        return reactions.get(position).getNumericId();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ReactionHolder dHolder = (ReactionHolder) holder;
        final ReactionDto reaction = reactions.get(position);
        ((TextView) dHolder.binding.text).setText(reaction.getPhrase());
        // Only the first bind of a position asks PosterLoader for the icon, and later binds of
        // that position reuse the stored resource.
        if(iconCache.get(position) == null) {
            iconCache.put(position, reactionHelper.getIconResource(reactions.get(position).getPhrase(),
                    false, false));
        }
        ((ImageView) dHolder.binding.image).setImageResource(iconCache.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_movie_reaction, parent, false);
        // look up every child view of the layout; a missing one is reported by its resource name
        int missingId = R.id.img_avatar;
        ImageView imgAvatar = (ImageView) ViewBindings.findChildViewById(view, R.id.img_avatar);
        if (imgAvatar != null) {
            missingId = R.id.txt_reaction;
            TextView txtReaction = (TextView) ViewBindings.findChildViewById(view, R.id.txt_reaction);
            if (txtReaction != null) {
                final ImageTextBinding binding = new ImageTextBinding((ConstraintLayout) view, imgAvatar, txtReaction, 7);
                final ReactionHolder holder = new ReactionHolder(binding);
                // The wrapper reads the clickListener field on each tap, so a listener set after
                // the holder was created still takes effect. While the field is null, taps do
                // nothing.
                holder.itemView.setOnClickListener(v -> {
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                });
                return holder;
            }
        }
        // Reached only when one of the two lookups failed, and missingId then names that view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Holds the binding so the text and image views are reached without lookups on each bind.
     */
    public static final class ReactionHolder extends RecyclerView.ViewHolder {
        public final ImageTextBinding binding;

        public ReactionHolder(ImageTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
