/*
 * Merges a fetched trailer page into the view model. The page's list is stored under its page
 * number. The result is every stored page concatenated in the map's key order.
 */
package app.leaderboard;

import com.fennotra.framex.data.AppDataObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.dto.TrailersDto;
import kotlin.collections.CollectionsKt;
import androidx.arch.core.util.Function;
import video.YoutubeVideo;

public final class TrailersResultMapper<I, O> implements Function {

    public final TrailersViewModel viewModel;
    public TrailersResultMapper(TrailersViewModel trailersViewModel) {
        this.viewModel = trailersViewModel;
    }

    @Override
    public Object apply(Object obj) {
        TrailersDto trailers = (TrailersDto) ((AppDataObject) obj).getData();
        ArrayList arrayList = new ArrayList();
        List<YoutubeVideo> trailerList = trailers.getTrailerList();
        // A page with no list leaves any earlier copy of that page in place.
        if (trailerList != null) {
            viewModel.pagedTrailers.put(trailers.getPage(), trailerList);
        }
        Set<Integer> keySet = viewModel.pagedTrailers.keySet();
        // Iterates a copy of the keys.
        for (Object pageNo : CollectionsKt.toList(keySet)) {
            List<YoutubeVideo> images = viewModel.pagedTrailers.get(((Number) pageNo).intValue());
            if (images != null) {
                arrayList.addAll(images);
            }
        }
        // Clears the flag that TrailersPageMapper set before the fetch.
        viewModel.loadingLiveData.setValue(Boolean.FALSE);
        // allLoaded becomes true once the merged count reaches the total, for example 40 trailers of
        // 40. It is not set false here.
        if (arrayList.size() >= trailers.getTotalCount()) {
            viewModel.allLoaded = true;
        }
        return arrayList;
    }
}
