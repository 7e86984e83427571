package app.leaderboard;

import androidx.lifecycle.o0_2;

import com.fennotra.framex.data.AppDataObject;

import function.Function;

public final class SearchHistoryMapper<I, O> implements Function {
    public final SearchViewModel viewModel;

    public SearchHistoryMapper(SearchViewModel searchViewModel) {
        this.viewModel = searchViewModel;
    }

    @Override
    public Object apply(Object obj) {
        // Each autocomplete response is filtered against the current query through
        // AutocompleteFilter.
        return o0_2.b(o0_2.a(this.viewModel.queryLiveData), new AutocompleteFilter<>((AppDataObject) obj));
    }
}
