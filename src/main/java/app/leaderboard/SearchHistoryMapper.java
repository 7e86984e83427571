/*
 * Given autocomplete data, returns the query stream mapped through AutocompleteFilter over that
 * data; distinctUntilChanged skips refiltering when the same query is set again.
 */
package app.leaderboard;

import androidx.lifecycle.Transformations;

import com.fennotra.framex.data.AppDataObject;

import androidx.arch.core.util.Function;

public final class SearchHistoryMapper<I, O> implements Function {
    public final SearchViewModel viewModel;

    public SearchHistoryMapper(SearchViewModel searchViewModel) {
        this.viewModel = searchViewModel;
    }

    @Override
    public Object apply(Object obj) {
        return Transformations.map(Transformations.distinctUntilChanged(this.viewModel.queryLiveData), new AutocompleteFilter<>((AppDataObject) obj));
    }
}
