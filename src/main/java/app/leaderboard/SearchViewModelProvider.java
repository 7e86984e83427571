/*
 * A provider whose get() builds a new QueryAccumulatorViewModel per call; SingletonHolder.instance
 * is one shared provider.
 */
package app.leaderboard;

import inject.Provider2;

public final class SearchViewModelProvider implements Provider2 {

    public static final class SingletonHolder {
        public static final SearchViewModelProvider instance = new SearchViewModelProvider();
    }

    @Override
    public Object get() {
        return new QueryAccumulatorViewModel();
    }
}
