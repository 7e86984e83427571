/*
 * Builds a query one fragment at a time: appendQuery concatenates a fragment onto pendingQuery and
 * publishes the whole string through queryLiveData, so "a" then "b" publishes "a" and then "ab".
 */
package app.leaderboard;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.Job;
import kotlin.jvm.internal.Intrinsics;

public final class QueryAccumulatorViewModel extends ViewModel {
    public final long debounceDelay;
    public static long lastSearchTime;
    public String pendingQuery;
    public final MutableLiveData<String> queryLiveData;
    public final MutableLiveData<Boolean> isSearching;
    public Job debounceJob;

    public QueryAccumulatorViewModel() {
        this.debounceDelay = 240L;
        this.pendingQuery = "";
        this.queryLiveData = new MutableLiveData<>();
        this.isSearching = new MutableLiveData<>(Boolean.FALSE);
    }

    public static final void appendQuery(QueryAccumulatorViewModel viewModel, String str) {
        String concat = viewModel.pendingQuery = Intrinsics.stringPlus(viewModel.pendingQuery, str);
        // setValue must run on the main thread, so appendQuery has to be called there.
        viewModel.queryLiveData.setValue(concat);
    }
}
