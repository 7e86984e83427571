/*
 * Provides title search suggestions to an AdapterView through the CursorAdapter interface but
 * ignores the cursor: rows come from the suggestions list, and getView inflates and binds them
 * itself. getFilter debounces typed text by replacing a pending Runnable on the worker handler
 * that runs 500 ms later. fetchSuggestions posts a SearchHitCounter and then sends the request
 * through Retrofit. SearchSuggestionCallback posts the result back as a DispatchTask on the main
 * handler. Clearing the list also goes through the main handler.
 */
package app.home;

import com.bumptech.glide.Glide;

import androidx.viewbinding.ViewBindings;
import android.content.Context;

import androidx.cursoradapter.widget.CursorAdapter;

import retrofit2.Call;
import android.database.Cursor;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennotra.framex.R;

import registry.ComponentRegistry;
import app.di.AppComponent;
import app.dto.MovieInfoSmallDto;
import app.dto.SearchRequestDto;
import app.images.GlideBinder;
import app.layoutbinding.StoryItemBinding;
import app.network.ServerRestClient;
import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestionAdapter extends CursorAdapter {

    public static final int DEFAULT_VALUE = 0;
    public Context context;
    public SearchResultListener host;
    public LayoutInflater inflater;
    /**
     * getCount, getItem, getItemId and getView read this list. It is cleared only through
     * mainHandler.
     */
    public List<MovieInfoSmallDto> suggestions = new ArrayList<>();
    /**
     * Holds the pending debounced search, which is replaced each time a new query arrives.
     */
    public Handler delayHandler;
    public Handler mainHandler;
    public ServerRestClient searchService;

    /**
     * The last normalized query, so that repeating the same text does not restart the timer. It is
     * reset to null when the constraint is null.
     */
    public String lastQuery;
    public Runnable pendingSearch;

    public SearchSuggestionAdapter(Context context, SearchResultListener host) {
        // The cursor is null, and the overrides below never use one.
        super(context, null, 0);
        this.context = context;
        this.host = host;
        this.inflater = LayoutInflater.from(context);
        this.suggestions = new ArrayList<>();
        Glide.with(this.context);
        final AppComponent component = (AppComponent) ComponentRegistry.Holder.INSTANCE.component;
        delayHandler = component.workerHandler.get();
        mainHandler = component.mainHandler.get();
        searchService = component.authProvider.get();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return null;
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public Filter getFilter() {
        Filter myFilter = new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                // A null constraint clears the list on the main thread and resets lastQuery, so
                // the next text starts a new search even if it matches the old query.
                if (constraint == null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            suggestions.clear();
                            notifyDataSetChanged();
                        }
                    });
                    lastQuery = null;
                    return null;
                }
                // "  Dune " and "dune" both become "dune", so they count as the same query.
                final String query = constraint.toString().trim().toLowerCase();
                if (!query.equals(lastQuery)) {
                    lastQuery = query;
                    // Debounce: only the last query typed within 500 ms is sent
                    delayHandler.removeCallbacks(pendingSearch);
                    pendingSearch = new Runnable() {
                        @Override
                        public void run() {
                            fetchSuggestions(query);
                        }
                    };
                    // If "du" and then "dun" are typed within 500 ms, only "dun" is fetched,
                    // because the earlier Runnable was removed.
                    delayHandler.postDelayed(pendingSearch, 500);
                }
                // The current list is returned at once, before any fetch finishes. publishResults
                // does nothing, so the display updates through the main-handler posts instead.
                FilterResults newFilterResults = new FilterResults();
                newFilterResults.values = suggestions;
                newFilterResults.count = suggestions.size();
                return newFilterResults;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {

            }
        };
        return myFilter;
    }

    private void fetchSuggestions(String query) {
        // An empty query, for example one that was only spaces before trimming, sends nothing and
        // does not count an attempt.
        if (!TextUtils.isEmpty(query)) {
            if (host != null) {
                // The attempt counter is posted before the request is sent, whether or not the
                // request later succeeds.
                mainHandler.post(new SearchHitCounter(this, query));
            }
            Call<SearchRequestDto> call = searchService.api.search(query);
            Logger2.log("url: " + call.request().url());
            // enqueue runs the call asynchronously, and SearchSuggestionCallback handles both
            // success and failure.
            call.enqueue(new SearchSuggestionCallback(this));
        }
    }

    @Override
    public Object getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return suggestions.get(position).getIdAsLong();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        StoryItemBinding binding;
        // The view-holder pattern: the binding is stored in the view's tag on first inflation and
        // reused when the view is recycled.
        if (view == null) {
            View itemView = inflater.inflate(R.layout.item_title_search_suggestion, parent, false);
            binding = bindItemView(itemView);
            view = itemView;
            view.setTag(binding);
        } else {
            binding = (StoryItemBinding) view.getTag();
        }
        MovieInfoSmallDto movie = suggestions.get(position);
        String text = movie.getTitle();
        String year = movie.getReleaseYear();
        // Gives "Title (1999)" when a release year exists and only the title when it is empty or
        // null.
        if (!TextUtils.isEmpty(year)) {
            text += " (" + year + ")";
        }
        binding.titleText.setText(text);
        binding.subtitleText.setText(movie.getCastNames());
        ImageView iconImage = binding.imageView;
        String path = movie.getPosterSmallUrl();
        // Clearing cancels any poster load still pending for a recycled row before the new one
        // starts.
        Glide.with(context).clear(iconImage);
        GlideBinder.loadWithPlaceholder(Glide.with(context).asDrawable().load(path),
                R.drawable.ic_placeholder_reel, iconImage);
        return view;
    }

    private static StoryItemBinding bindItemView(View itemView) {
        // Three child views are required, and missingId names the first one that is absent.
        int missingId = R.id.image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(itemView, R.id.image);
        if (imageView != null) {
            missingId = R.id.txt_subtitle;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(itemView, R.id.txt_subtitle);
            if (subtitleText != null) {
                missingId = R.id.txt_title;
                TextView titleText = (TextView) ViewBindings.findChildViewById(itemView, R.id.txt_title);
                if (titleText != null) {
                    return new StoryItemBinding((LinearLayout) itemView, imageView, titleText, subtitleText);
                }
            }
        }
        String missing = "Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId));
        throw new NullPointerException(missing);
    }


}
