/*
 * Serves as the switchMap step from a page number to that page's trailers: it flags loading, picks
 * a cache configuration and maps the fetched data through TrailersResultMapper.
 */
package app.leaderboard;

import androidx.lifecycle.Transformations;

import app.data.DataRepository;
import androidx.arch.core.util.Function;

public final class TrailersPageMapper<I, O> implements Function {

    public final TrailersViewModel viewModel;
    public TrailersPageMapper(TrailersViewModel trailersViewModel) {
        this.viewModel = trailersViewModel;
    }

    @Override
    public Object apply(Object obj) {
        Integer pageNo = (Integer) obj;
        viewModel.loadingLiveData.setValue(Boolean.TRUE);
        // Page 0 uses the default CacheConfig; later pages use one built from 48 and 4 hours in
        // milliseconds plus fixed flags.
        DataRepository.CacheConfig cacheConfig = pageNo != null && pageNo.intValue() == 0 ?
                new DataRepository.CacheConfig() :
                new DataRepository.CacheConfig(java.util.concurrent.TimeUnit.HOURS.toMillis(48), false, java.util.concurrent.TimeUnit.HOURS.toMillis(4), true, false, true, false);
        DataRepository dataRepository = viewModel.dataRepository;
        return Transformations.map(dataRepository.getLatestTrailers(pageNo.intValue(), cacheConfig), new TrailersResultMapper<>(viewModel));
    }
}
