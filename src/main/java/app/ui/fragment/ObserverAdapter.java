/*
 * A single LiveData observer class serves two home-dashboard feeds, chosen by the key given at
 * construction. Key 0 expects a TopMoviesListDto and copies its movie IDs into the latest-popular
 * adapter. Any other key expects a Pair and refreshes the watched-title adapter. Either path does
 * nothing while the owner's adapter is still null.
 */
package app.ui.fragment;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.dto.MovieListMovieItemDto;
import app.dto.TopMoviesListDto;
import app.home.LatestPopularAdapter;
import kotlin.collections.CollectionsKt;
import kotlin.Pair;

import java.util.ArrayList;

public final class ObserverAdapter implements Observer {
    /**
     * 0 selects the top-movies path and any other value the watched-title refresh; the value given
     * to onChanged must match, or the cast throws ClassCastException.
     */
    public final int key;
    public final HomeDashboardFragment owner;

    public ObserverAdapter(HomeDashboardFragment emotionsFragment, int i) {
        this.key = i;
        this.owner = emotionsFragment;
    }

    @Override
    public final void onChanged(Object t) {
        int i = this.key;
        switch (i) {
            case 0:
                HomeDashboardFragment owner = this.owner;
                TopMoviesListDto topMoviesList = (TopMoviesListDto) t;
                HomeDashboardFragment.Companion companion = HomeDashboardFragment.Companion;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                LatestPopularAdapter adapter = owner.latestPopularAdapter;
                if (adapter != null) {

                    Iterable movieList = topMoviesList.getMovieList();
                    // Capacity is the list's size when it is a Collection, else 10; e.g. 25 movies
                    // give an ArrayList sized 25.
                    ArrayList<String> idList = new ArrayList<>(
                            CollectionsKt.collectionSizeOrDefault(movieList, 10));

                    for (MovieListMovieItemDto movieItemDto : (Iterable<MovieListMovieItemDto>) movieList) {
                        idList.add(movieItemDto.getId());
                    }
                    // The whole ID list is replaced, so a full notifyDataSetChanged follows.
                    adapter.movieIds = idList;

                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                HomeDashboardFragment owner2 = this.owner;
                Pair featuredWithLatestPop = (Pair) t;
                HomeDashboardFragment.Companion companion2 = HomeDashboardFragment.Companion;
                Intrinsics.checkNotNullParameter(owner2, "this$0");
                // Only a full refresh is triggered here; the adapter is not handed the new value.
                RecyclerView.Adapter adapter2 = owner2.watchedTitleAdapter;
                if (adapter2 != null) {
                    adapter2.notifyDataSetChanged();
                }
                break;
        }
    }
}
