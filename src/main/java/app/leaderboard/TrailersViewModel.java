/*
 * Pages through the latest trailers. pageLiveData, starting at 0, drives pagesLazy. Each new page
 * number is fetched by TrailersPageMapper and merged by TrailersResultMapper into pagedTrailers,
 * which keeps earlier pages, so the emitted list includes them as well.
 */
package app.leaderboard;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import java.util.HashMap;
import java.util.List;

import app.data.DataRepository;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import video.YoutubeVideo;

public final class TrailersViewModel extends ViewModel {
    public final DataRepository dataRepository;

    /**
     * Page number to that page's trailers, written by TrailersResultMapper.
     */
    public final HashMap<Integer, List<YoutubeVideo>> pagedTrailers;
    public final MutableLiveData<Integer> pageLiveData;
    public final MutableLiveData<Boolean> loadingLiveData;

    public final Lazy pagesLazy;

    /**
     * Set by TrailersResultMapper once the merged trailers reach the total.
     */
    public boolean allLoaded;
    public TrailersViewModel(DataRepository dataRepository) {
        this.dataRepository = dataRepository;
        this.pagedTrailers = new HashMap<>();
        this.pageLiveData = new MutableLiveData<>(0);
        this.loadingLiveData = new MutableLiveData<>(Boolean.FALSE);
        final class PagesLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                TrailersViewModel viewModel = TrailersViewModel.this;
                return Transformations.switchMap(viewModel.pageLiveData, new TrailersPageMapper<>(viewModel));
            }

            public PagesLoader() {
                super(0);
            }
        }
        this.pagesLazy = kotlin.LazyKt.lazy(new PagesLoader());
    }
}
