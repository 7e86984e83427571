package app.ui.fragment;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.dto.MovieListMovieItemDto;
import app.dto.TopMoviesListDto;
import app.home.LatestPopularAdapter;
import collections.CollectionUtils;
import kotlin.Pair;

import java.util.ArrayList;

/**
 * One observer type for two EmotionsFragment streams. Key 0 handles the top movies list, and any
 * other key handles the featured/latest pair.
 */
public final class ObserverAdapter implements Observer {
    public final int key;
    public final EmotionsFragment owner;

    public ObserverAdapter(EmotionsFragment emotionsFragment, int i) {
        this.key = i;
        this.owner = emotionsFragment;
    }

    @Override
    public final void onChanged(Object t) {
        int i = this.key;
        switch (i) {
            case 0:
                EmotionsFragment owner = this.owner;
                TopMoviesListDto topMoviesList = (TopMoviesListDto) t;
                EmotionsFragment.Companion companion = EmotionsFragment.Companion;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                LatestPopularAdapter adapter = owner.latestPopularAdapter;
                // Updates are skipped while the adapter is still null, and nothing replays them
                // later.
                if (adapter != null) {

                    Iterable movieList = topMoviesList.getMovieList();
                    ArrayList<String> idList = new ArrayList<>(
                            CollectionUtils.sizeOrDefault(movieList, 10));

                    // Ids keep the order of the movie list.
                    for (MovieListMovieItemDto movieItemDto : (Iterable<MovieListMovieItemDto>) movieList) {
                        idList.add(movieItemDto.getId());
                    }
                    // The id list is replaced as a whole, not merged.
                    adapter.ids = idList;

                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                EmotionsFragment owner2 = this.owner;
                Pair featuredWithLatestPop = (Pair) t;
                EmotionsFragment.Companion companion2 = EmotionsFragment.Companion;
                Intrinsics.checkNotNullParameter(owner2, "this$0");
                RecyclerView.e_2 adapter2 = owner2.featuredAdapter;
                // Only the featured adapter is touched; nothing is read from the pair itself.
                if (adapter2 != null) {
                    adapter2.notifyDataSetChanged();
                }
                break;
        }
    }
}
