/*
 * Shows a list of user records as cards in a RecyclerView. onCreateViewHolder inflates each card,
 * checks that every required child view is present and wraps them in a PieceViews held by a
 * PeerInfoHolder. onBindViewHolder then fills that holder from the record at the position: the
 * name, or a fixed string when the record matches the current user, the status line, a round
 * avatar loaded through Glide and a rank icon picked from the rating count. The list and the
 * account manager are kept by reference from the constructor.
 */
package app.home;

import com.bumptech.glide.RequestManager;

import androidx.viewbinding.ViewBindings;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.fennotra.framex.R;

import app.dto.UserInfoDto;
import app.layoutbinding.PieceViews;
import app.recommendation.Rank;
import account.UserAccountManager;
import app.listeners.ClickHandler;
import tags.LogTags;
import logging.Logger2;

import java.util.List;

public final class PeerInfoAdapter extends ContextRecyclerAdapter {

    public TrailerClickListener<UserInfoDto> callback;
    public final RequestManager glide;
    /**
     * Read on every bind and item count, so it must be non-null; after changing or replacing it,
     * the adapter must be notified before the list shows the change.
     */
    public List<UserInfoDto> peers;
    public final UserAccountManager userAccountManager;

    public PeerInfoAdapter(Context context, List<UserInfoDto> list, UserAccountManager userAccountManager) {
        super(context);
        this.peers = list;
        this.userAccountManager = userAccountManager;
        // One Glide request manager, tied to the given context, serves every row.
        this.glide = Glide.with(context);
    }

    @Override
    public final int getItemCount() {
        return this.peers.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PeerInfoHolder peerInfoHolder = (PeerInfoHolder) viewHolder;
        PieceViews pieceViews = peerInfoHolder.binding;
        Logger2.debug(LogTags.concat(PeerInfoAdapter.class.getSimpleName(), ", on bind %s"), Integer.valueOf(i));
        UserInfoDto userInfoDto = this.peers.get(i);
        // The current user's row shows the string resource instead of the stored name, and the
        // same check later marks the card as selected.
        if (this.userAccountManager.matchesCurrentUser(userInfoDto)) {
            pieceViews.titleView.setText(R.string.you);
        } else {
            pieceViews.titleView.setText(userInfoDto.getName());
        }
        pieceViews.subtitleView.setText(userInfoDto.getStatus());
        String imageUrl = userInfoDto.getImageUrl();
        ImageView imageView = (ImageView) pieceViews.viewOne;
        // Clearing the recycled image view first cancels any request still pending from an earlier
        // row, so a late image from that row cannot land on this one.
        this.glide.clear(imageView);
        (this.glide.asDrawable().load(imageUrl)).placeholder(R.drawable.img_def_avatar_round).circleCrop().into(imageView);
        // A null count clears the rank icon by setting resource 0; any number, including 0, goes
        // through the rank search.
        if (userInfoDto.getRatingCount() != null) {
            ImageView imageView2 = (ImageView) pieceViews.viewTwo;
            Integer ratingCount = userInfoDto.getRatingCount();
            int points = ratingCount.intValue();
            Rank[] ranks = Rank.values();
            int length = ranks.length;
            int index = 0;
            // First rank whose point range contains the count; Gold when none does
            Rank rank = Rank.Gold;
            // Ranks are tried in declaration order and each range is half-open, so a count equal
            // to a rank's max belongs to a later rank, or stays Gold when no range contains it.
            while (index < length) {
                Rank candidate = ranks[index];
                index++;
                if (points < candidate.getMaxPoints() && points >= candidate.getMinPoints()) {
                    rank = candidate;
                    break;
                }
            }
            imageView2.setImageResource(rank.getIconRes());
        } else {
            ((ImageView) pieceViews.viewTwo).setImageResource(0);
        }
        ((MaterialCardView) pieceViews.rootGroup).setSelected(this.userAccountManager.matchesCurrentUser(userInfoDto));
        ((MaterialCardView) pieceViews.rootGroup).setTag(peerInfoHolder);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Logger2.debug(LogTags.concat(PeerInfoAdapter.class.getSimpleName(), ", on create %s"), Integer.valueOf(i));
        View view = this.inflater.inflate(R.layout.item_peer_info, viewGroup, false);
        // missingId always holds the id being looked up, so when a lookup returns null the
        // exception below names that view; the chain stops at the first missing one.
        int missingId = R.id.img_profile;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, missingId);
        if (imageView != null) {
            missingId = R.id.img_rank;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, missingId);
            if (imageView2 != null) {
                missingId = R.id.txt_name;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, missingId);
                if (textView != null) {
                    missingId = R.id.txt_subtext;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, missingId);
                    if (textView2 != null) {
                        missingId = R.id.view_anchor;
                        View anchorView = ViewBindings.findChildViewById(view, missingId);
                        if (anchorView != null) {
                            // The click listener is created once per holder. Bind stores the
                            // holder as the card's tag, so code given only the card view can read
                            // the holder back.
                            PieceViews pieceViews = new PieceViews((MaterialCardView) view, imageView, imageView2, textView, textView2, anchorView);
                            ((MaterialCardView) view).setOnClickListener(new ClickHandler(this, 8));
                            return new PeerInfoHolder(pieceViews);
                        }
                    }
                }
            }
        }
        // Reached only when one of the five lookups fails, so the layout and these ids must stay
        // in step.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static final class PeerInfoHolder extends RecyclerView.ViewHolder {
        public final PieceViews binding;

        public PeerInfoHolder(PieceViews pieceViews) {
            // The root card becomes the item view RecyclerView recycles, and the binding keeps its
            // children so bind never searches for them again.
            super((MaterialCardView) pieceViews.rootGroup);
            this.binding = pieceViews;
        }
    }
}
