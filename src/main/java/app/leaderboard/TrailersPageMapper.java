package app.leaderboard;

import androidx.lifecycle.o0_2;

import app.data.DataRepository;
import function.Function;

public final class TrailersPageMapper<I, O> implements Function {

    public final TrailersViewModel viewModel;
    public TrailersPageMapper(TrailersViewModel trailersViewModel) {
        this.viewModel = trailersViewModel;
    }

    @Override
    public Object apply(Object obj) {
        Integer pageNo = (Integer) obj;
        // Raised before the request. TrailersResultMapper lowers it when the page arrives.
        viewModel.loadingLiveData.k(Boolean.TRUE);
        // Page 0 uses one cache configuration and every later page another, so keep the two apart
        // when editing either.
        DataRepository.CacheConfig cacheConfig = pageNo != null && pageNo.intValue() == 0 ?
                new DataRepository.CacheConfig(0L, false, 0L, false, false, false, false, 127) :
                new DataRepository.CacheConfig(0L, false, 0L, false, false, true, false, 95);
        DataRepository dataRepository = viewModel.dataRepository;
        return o0_2.b(dataRepository.getLatestTrailers(pageNo.intValue(), cacheConfig), new TrailersResultMapper<>(viewModel));
    }
}
