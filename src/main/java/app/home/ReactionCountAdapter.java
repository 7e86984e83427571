/*
 * Shows the phrases of a list of reactions as text rows, optionally capped to the first few.
 * reactionList starts empty and is only read here, and row ids come from each reaction's numeric
 * id.
 */
package app.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fennotra.framex.R;

import app.dto.ReactionDto;
import binding.reaction.ItemMovieDetailMovieReactionBinding;

import java.util.ArrayList;

public final class ReactionCountAdapter extends ContextRecyclerAdapter {

    /**
     * Maximum number of rows shown; zero or a negative value shows every reaction.
     */
    public final int limit;
    public final ArrayList<ReactionDto> reactionList;

    public ReactionCountAdapter(final Context context, final int limit) {
        super(context);
        this.limit = limit;
        reactionList = new ArrayList<>();
        // Stable ids let RecyclerView keep rows matched across updates, which needs numeric ids
        // that are unique within the list.
        this.setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        // For example, limit 3 with 5 reactions shows 3, limit 0 with 5 reactions shows 5, and
        // limit 3 with 2 reactions shows 2.
        return limit > 0 ? Math.min(limit, reactionList.size()) : reactionList.size();
    }

    @Override
    public long getItemId(final int position) {
        return reactionList.get(position).getNumericId();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final ReactionViewHolder catHolder = (ReactionViewHolder) holder;

        final ReactionDto reaction = reactionList.get(position);
        catHolder.binding.txtReaction.setText(reaction.getPhrase());

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view = inflater.inflate(R.layout.item_movie_detail_movie_reaction, parent, false);

        // If the layout lacks txt_reaction, the thrown message names that view.
        final TextView txtReaction = ViewBindings.findChildViewById(view, R.id.txt_reaction);
        if (txtReaction == null) {
            final String resourceName = view.getResources().getResourceName(R.id.txt_reaction);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        final ItemMovieDetailMovieReactionBinding binding =
                new ItemMovieDetailMovieReactionBinding((ConstraintLayout) view, txtReaction, 15);
        return new ReactionViewHolder(binding);
    }

    /**
     * Keeps the row binding for reuse when the row is rebound.
     */
    public static final class ReactionViewHolder extends RecyclerView.ViewHolder {

        public final ItemMovieDetailMovieReactionBinding binding;

        public ReactionViewHolder(final ItemMovieDetailMovieReactionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
