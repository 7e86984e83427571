/*
 * Runs the search screen. queryLiveData feeds resultsLiveData: queries under two characters give
 * an empty list, and longer ones start a background fetch whose result SearchResultsMapper maps.
 * statusLiveData reports progress along the way. Search history is read from preferences once, in
 * the constructor. historyLazy pairs autocomplete titles with the query through
 * SearchHistoryMapper.
 */
package app.leaderboard;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.google.gson.JsonSyntaxException;
import com.fennotra.framex.data.AppDataObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import app.data.DataCache;
import app.data.DataRepository;
import app.data.GetDataContinuationFour;
import app.data.TitleAutoCompleteCoroutine;
import app.dto.MovieInfoSmallDto;
import app.dto.SearchRequestDto;
import app.init.InitState;
import app.network.api.CachePolicy;
import kotlin.collections.CollectionsKt;
import androidx.arch.core.util.Function;
import kotlin.jvm.functions.Function0;
import com.google.gson.annotations.SerializedName;
import json.JsonMapper;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import logging.Logger2;
import kotlin.jvm.internal.Intrinsics;

public final class SearchViewModel extends ViewModel {
    public final DataRepository dataRepository;
    public final DataCache dataCache;

    /**
     * Last response kept by SearchResultsMapper; cleared when the query drops below two characters
     * so the next search takes fresh data.
     */
    public SearchRequestDto lastResult;

    public final LiveData<List<MovieInfoSmallDto>> resultsLiveData;

    /**
     * Starts empty, so the first observation of resultsLiveData yields an empty list and a success
     * status.
     */
    public final MutableLiveData<String> queryLiveData;

    public final Lazy historyLazy;
    public final MutableLiveData<List<MovieInfoSmallDto>> historyLiveData;

    /**
     * No initial value; observers receive nothing until the first query is processed.
     */
    public final MutableLiveData<InitState> statusLiveData;

    public final long debounceMillis;
    public Job searchJob;

    /**
     * JSON shape of the stored history, a single "movieList" array; equality compares the lists.
     */
    public static final class SearchHistory {
        @SerializedName("movieList")
        private final List<MovieInfoSmallDto> movieList;

        public SearchHistory(List<MovieInfoSmallDto> list) {
            this.movieList = list;
        }

        public final List<MovieInfoSmallDto> getMovieList() {
            return this.movieList;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SearchHistory)) {
                return false;
            }
            return Objects.equals(this.movieList, ((SearchHistory) obj).movieList);
        }

        public int hashCode() {
            return this.movieList.hashCode();
        }

        public String toString() {
            return "SearchHistory(movieList=" + this.movieList + ")";
        }
    }

    public SearchViewModel(DataRepository dataRepository, DataCache dataCache) {
        this.dataRepository = dataRepository;
        this.dataCache = dataCache;
        this.debounceMillis = 500L;
        this.queryLiveData = new MutableLiveData<>("");
        final class HistoryLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                LiveData data = SearchViewModel.this.dataRepository.getAutocompleteTitles();
                SearchViewModel viewModel = SearchViewModel.this;
                return Transformations.switchMap(data, new SearchHistoryMapper<>(viewModel));
            }

            public HistoryLoader() {
                super(0);
            }
        }
        this.historyLazy = kotlin.LazyKt.lazy(new HistoryLoader());
        // A null string skips parsing and leaves the history empty.
        String cachedJson = dataCache.prefs.getString("cache_key_search_history");
        List<MovieInfoSmallDto> list = null;
        AppDataObject appDataObject = null;
        if (cachedJson != null) {
            try {
                Object fromJson = JsonMapper.getInstance().fromJson(cachedJson, SearchHistory.class);
                // The timestamp lives under its own key, derived from the data key by
                // timestampKey.
                Long timestamp = dataCache.prefs.getLong(dataCache.timestampKey("cache_key_search_history"));
                AppDataObject.DataSource dataSource = AppDataObject.DataSource.CACHE;
                appDataObject = new AppDataObject(fromJson, dataSource, timestamp);
            } catch (JsonSyntaxException e) {
                Logger2.error(e, Intrinsics.stringPlus(dataCache.tag, " Error reading cache data for key %s"), "cache_key_search_history");
                appDataObject = null;
            }
        }
        if (appDataObject != null) {
            SearchHistory searchHistory = (SearchHistory) appDataObject.getData();
            // fromJson can return null, for example for the JSON literal null, hence this check.
            if (searchHistory != null) {
                list = searchHistory.getMovieList();
            }
        }
        // Falls back to Kotlin's shared immutable empty list.
        List historyList = list == null ? CollectionsKt.emptyList() : list;
        this.historyLiveData = new MutableLiveData<>(historyList);
        this.statusLiveData = new MutableLiveData<>();
        // The inner distinctUntilChanged ignores repeats of the same query; the outer one
        // suppresses a result list equal to the last, such as one empty list after another.
        this.resultsLiveData = Transformations.distinctUntilChanged(Transformations.switchMap(Transformations.distinctUntilChanged(this.queryLiveData), new Function() {
            @Override
            public final Object apply(Object input) {
                LiveData liveData;
                String str = (String) input;
                // Queries shorter than two characters are not searched
                if (str.length() < 2) {
                    SearchViewModel.this.statusLiveData.postValue(InitState.FINISHED_SUCCESS);
                    SearchViewModel.this.lastResult = null;
                    liveData = new MutableLiveData<>(new ArrayList());
                } else {
                    SearchViewModel.this.statusLiveData.postValue(InitState.IN_PROGRESS);
                    final DataRepository repository = SearchViewModel.this.dataRepository;
                    Objects.requireNonNull(repository);
                    // One cache entry per query text, for example key_search_autocomplete_ab.
                    final String cacheKey = "key_search_autocomplete_" + str;
                    TitleAutoCompleteCoroutine titleAutoCompleteCoroutine = new TitleAutoCompleteCoroutine(repository, str);
                    DataRepository.CacheConfig cacheConfig = new DataRepository.CacheConfig();
                    CachePolicy cachePolicy = new CachePolicy();
                    MutableLiveData resultData = new MutableLiveData<>();
                    // Launched on GlobalScope with the Default dispatcher, so the fetch is not
                    // tied to this ViewModel and keeps running after the query changes. Its result
                    // goes to its own resultData, which switchMap stops observing once a newer
                    // query replaces it.
                    kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, Dispatchers.getDefault(), kotlinx.coroutines.CoroutineStart.DEFAULT, new GetDataContinuationFour(cacheConfig, repository, cacheKey, cachePolicy, titleAutoCompleteCoroutine, resultData));
                    liveData = Transformations.map(resultData, new SearchResultsMapper<>(SearchViewModel.this));
                }
                return liveData;
            }
        }));
    }
}
