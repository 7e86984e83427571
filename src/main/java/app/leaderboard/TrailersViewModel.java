package app.leaderboard;

import androidx.lifecycle.d0_2;
import androidx.lifecycle.o0_2;
import androidx.lifecycle.p0_2;

import java.util.HashMap;
import java.util.List;

import app.data.DataRepository;
import functions.Thunk;
import lambda.BaseLambda;
import lazy.Lazy;
import video.YoutubeVideo;

/**
 * Loads the latest trailers page by page. PagesLoader feeds page numbers to TrailersPageMapper,
 * and TrailersResultMapper merges the results into pagedTrailers.
 */
public final class TrailersViewModel extends p0_2 {
    public final DataRepository dataRepository;

    public final HashMap<Integer, List<YoutubeVideo>> pagedTrailers;
    public final d0_2<Integer> pageLiveData;
    public final d0_2<Boolean> loadingLiveData;

    public final Lazy pagesLazy;

    public boolean hasMore;
    public TrailersViewModel(DataRepository dataRepository) {
        this.dataRepository = dataRepository;
        this.pagedTrailers = new HashMap<>();
        // Paging starts at page 0, which gets its own cache configuration in TrailersPageMapper.
        this.pageLiveData = new d0_2<>(0);
        this.loadingLiveData = new d0_2<>(Boolean.FALSE);
        final class PagesLoader extends BaseLambda implements Thunk {
            @Override
            public Object invoke() {
                TrailersViewModel viewModel = TrailersViewModel.this;
                return o0_2.c(viewModel.pageLiveData, new TrailersPageMapper<>(viewModel));
            }

            public PagesLoader() {
                super(0);
            }
        }
        this.pagesLazy = com.google.gson.internal.a_2.t(new PagesLoader());
    }
}
