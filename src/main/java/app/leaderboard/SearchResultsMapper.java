/*
 * Maps a search response to its movie list while keeping lastResult in step with the current
 * query. If lastResult already belongs to the current query, its items are returned and the new
 * response is ignored; otherwise the response is stored and returned.
 */
package app.leaderboard;

import com.fennotra.framex.data.AppDataObject;

import java.util.List;
import java.util.Objects;

import app.dto.MovieInfoSmallDto;
import app.dto.SearchRequestDto;
import app.init.InitState;
import androidx.arch.core.util.Function;

public final class SearchResultsMapper<I, O> implements Function {
    public final SearchViewModel viewModel;

    public SearchResultsMapper(SearchViewModel searchViewModel) {
        this.viewModel = searchViewModel;
    }

    @Override
    public final Object apply(Object obj) {
        List<MovieInfoSmallDto> list;
        AppDataObject appDataObject = (AppDataObject) obj;
        SearchRequestDto searchRequestDto = this.viewModel.lastResult;
        if (searchRequestDto == null || !Objects.equals(searchRequestDto.query, this.viewModel.queryLiveData.getValue())) {
            this.viewModel.lastResult = (SearchRequestDto) appDataObject.getData();
            // Success is posted only when the response matches the current query: with "ab" typed
            // and a response for "a" arriving, its items are returned but the status is left as it
            // was.
            if (Objects.equals(((SearchRequestDto) appDataObject.getData()).query, this.viewModel.queryLiveData.getValue())) {
                this.viewModel.statusLiveData.postValue(InitState.FINISHED_SUCCESS);
            }
            list = ((SearchRequestDto) appDataObject.getData()).items;
        } else {
            list = searchRequestDto.items;
        }
        return list;
    }
}
