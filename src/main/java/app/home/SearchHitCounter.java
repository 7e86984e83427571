/*
 * Runs on the main handler before each suggestion request and increments attemptCount on the
 * fragment it reaches through the adapter's host, which must be a SearchResultCallback. The query
 * argument is not stored.
 */
package app.home;

import app.ui.fragment.SearchResultCallback;

public class SearchHitCounter implements Runnable {

    public final SearchSuggestionAdapter adapter;

    public SearchHitCounter(SearchSuggestionAdapter adapter, String query) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        ((SearchResultCallback) adapter.host).fragment.attemptCount++;
    }
}
