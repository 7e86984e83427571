/*
 * Shows search suggestions as rows with poster thumbnail, title, release year and cast names. One
 * Glide RequestManager made from the constructor's context is passed into every view holder.
 * Binding clears that holder's pending image request before starting a new one, so a recycled row
 * drops the request for the movie it showed before. movieList starts empty and is only read here,
 * and row ids come from each movie's id as a long. Each row's root carries its holder as a tag and
 * gets a ViewClickDispatcher built with this adapter.
 */
package app.home;

import com.bumptech.glide.RequestManager;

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

import com.bumptech.glide.Glide;
import com.fennotra.framex.R;

import app.dto.MovieInfoSmallDto;
import app.listeners.ViewClickDispatcher;
import app.recommendation.MovieSelectionListener;
import support.FragmentMessageBinding;

import java.util.ArrayList;

public final class SearchSuggestionAdapter2 extends ContextRecyclerAdapter {

    /**
     * Suggestions in display order; getItemCount, getItemId, getMovie and binding all index into
     * it by position.
     */
    public final ArrayList<MovieInfoSmallDto> movieList;

    @Nullable
    public MovieSelectionListener clickListener;

    public final RequestManager glideRequests;

    public SearchSuggestionAdapter2(final Context context) {
        super(context);
        // One request manager, tied to the constructor's context, is shared by every holder. The
        // cast requires Glide.with to return a RequestManager instance, otherwise it throws
        // ClassCastException.
        glideRequests = Glide.with(context);
        movieList = new ArrayList<>();
        // Stable ids require each movie's id as a long to be unique within the list.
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
        final SuggestionViewHolder suggestionHolder = (SuggestionViewHolder) holder;

        final MovieInfoSmallDto movie = movieList.get(position);

        final String title = movie.getTitle();
        suggestionHolder.binding.txtTitle.setText(title);

        final String year = movie.getReleaseYear();
        suggestionHolder.binding.txtYear.setText(year);

        final String subTitle = movie.getCastNames();
        suggestionHolder.binding.txtSubtitle.setText(subTitle);

        final String posterUrl = movie.getPosterThumbUrl();

        // Clearing first cancels a load still running for the row's previous movie before this one
        // starts.
        suggestionHolder.glideRequests.clear(suggestionHolder.binding.imgPoster);

        // The placeholder fills the view while the thumbnail loads, and dontAnimate shows the
        // result without a transition.
        suggestionHolder.glideRequests
                .asDrawable()
                .load(posterUrl)
                .placeholder(R.drawable.ic_placeholder_reel)
                .dontAnimate()
                .into(suggestionHolder.binding.imgPoster);

        // Tagging the root with its holder gives a handler that only has the clicked view a way
        // back to the holder.
        suggestionHolder.binding.getRoot().setTag(suggestionHolder);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view = inflater.inflate(R.layout.item_search_suggestion, parent, false);
        // id of the view being looked up, reported if it is missing
        int missingId = R.id.img_poster;
        // missingId moves ahead before each lookup, so the exception names the first of the four
        // views that the layout lacks.
        final ImageView imgPoster = ViewBindings.findChildViewById(view, R.id.img_poster);
        if (imgPoster != null) {
            missingId = R.id.txt_subtitle;
            final TextView txtSubtitle = ViewBindings.findChildViewById(view, R.id.txt_subtitle);
            if (txtSubtitle != null) {
                missingId = R.id.txt_title;
                final TextView txtTitle = ViewBindings.findChildViewById(view, R.id.txt_title);
                if (txtTitle != null) {
                    missingId = R.id.txt_year;
                    final TextView txtYear = ViewBindings.findChildViewById(view, R.id.txt_year);
                    if (txtYear != null) {
                        final FragmentMessageBinding binding = new FragmentMessageBinding(
                                (ConstraintLayout) view, imgPoster, txtSubtitle, txtTitle, txtYear, 4);
                        binding.getRoot().setOnClickListener(new ViewClickDispatcher(this, 6));
                        // The shared RequestManager is handed to the holder, so binding uses it
                        // without creating another one.
                        return new SuggestionViewHolder(binding, glideRequests);
                    }
                }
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
        // Single layout, so a single view type.
        return 0;
    }

    public static final class SuggestionViewHolder extends RecyclerView.ViewHolder {

        public final FragmentMessageBinding binding;
        public final RequestManager glideRequests;

        public SuggestionViewHolder(final FragmentMessageBinding binding, final RequestManager glideRequests) {
            super(binding.getRoot());

            this.binding = binding;
            this.glideRequests = glideRequests;
        }
    }

}
