/*
 * Base RecyclerView adapter that narrows a list of named items by a typed query and shows the
 * matches in ranked order. The Filter runs performFiltering on a worker thread and publishResults
 * on the main thread. Both share originalItems, filteredItems and lastQuery, while getItemCount
 * and getItem read only filteredItems. Subclasses supply the row views.
 */
package app.home;

import android.text.TextUtils;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import app.trivia2.Named;

import java.util.ArrayList;
import java.util.List;

public abstract class FilterableMovieAdapter<S extends Named, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> implements Filterable {

    public List<S> originalItems;
    public List<S> filteredItems;
    /**
     * Trimmed lowercase form of the last non-blank query, or null after a blank one; it decides
     * whether a new query may search only the previous matches.
     */
    public String lastQuery;

    public FilterableMovieAdapter(List<S> items) {
        originalItems = items;
        filteredItems = items;
    }

    public Filter filter =
            new Filter() {
                @Override
                public FilterResults performFiltering(CharSequence query) {
                    // A null or blank query clears lastQuery and returns null, which
                    // publishResults turns into a reset to originalItems.
                    if (query == null) {
                        lastQuery = null;
                        return null;
                    }

                    String trimmedLowerCaseQuery = query.toString().trim().toLowerCase();
                    if (TextUtils.isEmpty(trimmedLowerCaseQuery)) {
                        lastQuery = null;
                        return null;
                    }

                    // Punctuation is dropped but spaces are kept, so 'spider-man' becomes
                    // 'spiderman'.
                    String alphaNumericLowercaseQuery =
                            trimmedLowerCaseQuery.replaceAll("[^a-zA-Z0-9 ]", "");

                    // A query that extends the previous one, such as 'star' after 'sta', searches
                    // only the current matches; any other query, such as 'stx' after 'star',
                    // searches the full list again.
                    List<S> sourceData =
                            TextUtils.isEmpty(lastQuery) ||
                                    !trimmedLowerCaseQuery.startsWith(lastQuery) ?
                                    originalItems : filteredItems;
                    List<S> items = new ArrayList<>();
                    List<S> containsAlphaNumericKeywordItems = new ArrayList<>();
                    List<S> containsKeywordItems = new ArrayList<>();

                    // Each item lands in at most one tier: the name starts with the query; the
                    // query starts a later word; or the query appears anywhere, also in the name
                    // with spaces removed. For 'war', 'War Games' is tier one, 'Star Wars' tier
                    // two and 'Prewar' tier three, and 'starwars' matches 'Star Wars' only through
                    // the spaceless name.
                    for (S item : sourceData) {
                        String name = item.getDisplayName().toLowerCase();
                        String alphaNumericName = name.replaceAll("[^a-zA-Z0-9 ]", "");
                        String alphaNumericWithoutSpaceName = name.replaceAll("[^a-zA-Z0-9]", "");
                        if (alphaNumericName.startsWith(alphaNumericLowercaseQuery)) {
                            items.add(item);
                        } else if (alphaNumericName.contains(
                                " "+alphaNumericLowercaseQuery)) {
                            containsAlphaNumericKeywordItems.add(item);
                        } else if (alphaNumericName.contains(
                                alphaNumericLowercaseQuery) ||
                                alphaNumericWithoutSpaceName.contains(
                                        alphaNumericLowercaseQuery)) {
                            containsKeywordItems.add(item);
                        }
                    }

                    // Tiers are joined in rank order, each keeping the source order.
                    items.addAll(containsAlphaNumericKeywordItems);
                    items.addAll(containsKeywordItems);

                    // return the accumulated results when there is no item
                    lastQuery = trimmedLowerCaseQuery;
                    // lastQuery advances even when nothing matched, so the next extending query
                    // searches the unchanged previous matches.
                    FilterResults results = new FilterResults();
                    List<S> filtered = items.isEmpty() ? filteredItems : items;
                    results.values = filtered;
                    results.count = filtered.size();
                    return results;
                }

                @Override
                public void publishResults(CharSequence constraint, FilterResults results) {
                    if (results != null && results.values != null) {
                        filteredItems = (ArrayList<S>) results.values;
                    } else {
                        // in case of null results are published, the filtered data
                        // is reset to the original data
                        filteredItems = originalItems;
                    }

                    FilterableMovieAdapter.this.notifyDataSetChanged();
                }
            };

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Needs a non-empty list. With size 5, position 7 gives item 4 and position -1 gives item 0.
     */
    public S getItem(int position) {
        // clamp out-of-range positions to the list bounds
        if (position >= filteredItems.size())
            return filteredItems.get(filteredItems.size() - 1);
        else if(position<0)
            return filteredItems.get(0);
        else
            return filteredItems.get(position);
    }

    @Override
    public int getItemViewType(final int position) {
        return 0;
    }
}
