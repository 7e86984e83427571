package app.leaderboard;

import androidx.lifecycle.d0_2;
import androidx.lifecycle.p0_2;

import app.coroutines.Job;
import util.Strings;

public final class QueryAccumulatorViewModel extends p0_2 {
    public final long debounceDelay;
    /**
     * Static, so it is shared by every instance.
     */
    public static long lastSearchTime;
    public String pendingQuery;
    public final d0_2<String> queryLiveData;
    public final d0_2<Boolean> isSearching;
    public Job debounceJob;

    public QueryAccumulatorViewModel() {
        this.debounceDelay = 240L;
        this.pendingQuery = "";
        // No initial value, unlike pendingQuery, which starts empty.
        this.queryLiveData = new d0_2<>();
        this.isSearching = new d0_2<>(Boolean.FALSE);
    }

    public static final void appendQuery(QueryAccumulatorViewModel viewModel, String str) {
        // Each call extends pendingQuery. Appending "ab" and then "c" publishes "abc".
        String concat = viewModel.pendingQuery = Strings.concat(viewModel.pendingQuery, str);
        viewModel.queryLiveData.k(concat);
    }
}
