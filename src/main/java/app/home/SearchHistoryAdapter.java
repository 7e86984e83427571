/*
 * Shows past searched movies as rows of title with year next to a history icon. The list starts
 * empty and is only read here; getMovie gives positional access to an entry. Each row's root view
 * carries its view holder as a tag and gets an ActionClickDispatcher built with this adapter.
 * clickListener is nullable and is never set here.
 */
package app.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fennotra.framex.R;

import app.dto.MovieInfoSmallDto;
import app.listeners.ActionClickDispatcher;
import app.recommendation.MovieSelectionListener;
import binding.history.ItemSearchHistoryBinding;

import java.util.ArrayList;

public final class SearchHistoryAdapter extends ContextRecyclerAdapter {

    /**
     * Entries in display order; getItemCount, getItemId, getMovie and binding all index into it by
     * position.
     */
    public final ArrayList<MovieInfoSmallDto> movieList = new ArrayList<>();
    @Nullable
    public MovieSelectionListener clickListener;

    public SearchHistoryAdapter(final Context context) {
        super(context);
        // Stable ids come from each movie's id as a long, so those ids must be unique in the list.
        this.setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return movieList.size();
    }

    @Override
    public long getItemId(final int position) {
        return movieList.get(position).getIdAsLong();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final SearchHistoryViewHolder searchHolder = (SearchHistoryViewHolder) holder;

        final MovieInfoSmallDto movie = movieList.get(position);
        // For example, 'Heat' released '1995' shows as 'Heat (1995)'.
        final String title = movie.getTitle() + " (" + movie.getReleaseYear() + ")";
        searchHolder.binding.txtTitle.setText(title);

        // Tagging the root with its holder lets code that only has the clicked view get back to
        // the holder and its adapter position.
        searchHolder.binding.getRoot().setTag(searchHolder);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view = inflater.inflate(R.layout.item_search_history, parent, false);

        // id of the view being looked up, reported if it is missing
        int missingId = R.id.img_history;
        // Lookups run in order with missingId advanced first, so the exception names the first
        // absent view.
        final ImageView imgHistory = ViewBindings.findChildViewById(view, R.id.img_history);
        if (imgHistory != null) {
            missingId = R.id.txt_title;
            final TextView txtTitle = ViewBindings.findChildViewById(view, R.id.txt_title);
            if (txtTitle != null) {
                final ItemSearchHistoryBinding binding =
                        new ItemSearchHistoryBinding((ConstraintLayout) view, imgHistory, txtTitle, 9);
                binding.getRoot().setOnClickListener(new ActionClickDispatcher(this, 6));

                return new SearchHistoryViewHolder(binding);
            }
        }
        final String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public MovieInfoSmallDto getMovie(int position) {
        return movieList.get(position);
    }

    @Override
    public int getItemViewType(final int position) {
        // Every row uses the same layout, so one view type is enough.
        return 0;
    }

    public static final class SearchHistoryViewHolder extends RecyclerView.ViewHolder {

        public final ItemSearchHistoryBinding binding;

        public SearchHistoryViewHolder(final ItemSearchHistoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
