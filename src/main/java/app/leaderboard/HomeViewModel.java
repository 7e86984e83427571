/*
 * Builds the live data behind the home screen. The constructor starts three coroutines on the IO
 * dispatcher. Each fetches one cache key through the data repository into its own MutableLiveData,
 * and mapped views of those values are exposed: top movie lists parsed from JSON, the latest
 * popular list, and movies grouped by streaming provider. The groups come from a switchMap, so
 * each new latest-movies value looks its movies up by id in the movie repository and regroups
 * them. Emotions map the repository's emotion list, and the popular list mapping is only built on
 * the first read of its Lazy.
 */
package app.leaderboard;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.fennotra.framex.data.AppDataObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import account.UserMovieManager;
import app.network.api.CachePolicy;
import app.data.DataRepository;
import app.data.HomeTopMoviesListsCoroutine;
import app.data.GetDataStringCoroutine;
import app.data.LatestMoviesListCoroutine;
import app.data.GetDataCoroutine;
import app.data.LatestPopularMoviesCoroutine;
import app.data.MovieRepository;
import app.dto.EmotionDto;
import app.dto.EmotionListDto;
import app.dto.MovieInfoSmallDto;
import app.dto.MovieListMovieItemDto;
import app.dto.TopMoviesListDto;
import app.streaming.StreamingProvider;
import json.JsonMapper;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.GlobalScope;

public final class HomeViewModel extends TitleCountViewModel {
    public final DataRepository dataRepository;

    /**
     * Each pair holds a list of providers and the movies offered through them. The list is rebuilt
     * whenever either the latest movies list or the looked-up movies change.
     */
    public final LiveData<List<Pair<List<StreamingProvider>, List<MovieInfoSmallDto>>>> movieGroups;

    public final LiveData<List<TopMoviesListDto>> topMovies;

    public final LiveData<TopMoviesListDto> latestMovie;

    public final LiveData<List<EmotionDto>> emotions;

    /**
     * Holds the popular movie list mapped through UserMovieMapper, created on the first get of the
     * Lazy.
     */
    public final Lazy userMoviesLazy;

    public final UserMovieManager userMovieManager;

    public HomeViewModel(DataRepository dataRepository, UserMovieManager userMovieManager, MovieRepository movieRepository) {
        Intrinsics.checkNotNullParameter(dataRepository, "dataRepository");
        Intrinsics.checkNotNullParameter(userMovieManager, "userMovieManager");
        Intrinsics.checkNotNullParameter(movieRepository, "movieRepository");
        super(movieRepository);
        this.dataRepository = dataRepository;
        this.userMovieManager = userMovieManager;
        DataRepository.CacheConfig cacheConfig = new DataRepository.CacheConfig();
        CachePolicy cachePolicy = new CachePolicy();
        MutableLiveData data1 = new MutableLiveData();
        // The coroutine receives the cache key, a cache config and policy, and the loader for the
        // top lists, and delivers into data1. topMovies emits only after data1 holds a value.
        kotlinx.coroutines.BuildersKt.launch(GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new GetDataStringCoroutine(cacheConfig, dataRepository, "key_home_top_movies_lists", cachePolicy, new HomeTopMoviesListsCoroutine(dataRepository), data1));

        topMovies = Transformations.map(data1, new Function() {
            @Override
            public final Object apply(Object obj2) {
                AppDataObject dataObject = (AppDataObject) obj2;
                // The stored data is a JSON string parsed as an array of TopMoviesListDto. Gson
                // returns null for empty input, and the check below turns that into an exception.
                Object parsed = JsonMapper.getGson().fromJson((String) dataObject.getData(), TopMoviesListDto[].class);
                Intrinsics.checkNotNullExpressionValue(parsed, "getGson().fromJson(dataO\u2026viesListDto>::class.java)");
                // Null array entries are dropped before copying. The size hint uses the collection
                // size when it is known, else 10.
                Iterable iterable = kotlin.collections.CollectionsKt.filterNotNull(ArraysKt.toList((Object[]) parsed));
                ArrayList<TopMoviesListDto> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (TopMoviesListDto dto : (Iterable<TopMoviesListDto>) iterable)
                    arrayList.add(TopMoviesListDto.copy(dto, null, null, kotlin.collections.CollectionsKt.filterNotNull(dto.getMovieList()), 0L, 11));
                return arrayList;
            }
        });
        DataRepository.CacheConfig cacheConfig2 = new DataRepository.CacheConfig();
        CachePolicy cachePolicy2 = new CachePolicy();
        MutableLiveData data2 = new MutableLiveData();
        // Same pattern as the top lists, but for the latest popular list and delivered into data2.
        kotlinx.coroutines.BuildersKt.launch(GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new GetDataCoroutine(cacheConfig2, dataRepository, "key_latest_popular_movies_list", cachePolicy2, new LatestPopularMoviesCoroutine(dataRepository), data2));
        latestMovie = Transformations.map(data2, new Function() {
            @Override
            public final Object apply(Object obj2) {
                // The data already is a TopMoviesListDto, so unlike topMovies there is no JSON
                // parsing.
                return (TopMoviesListDto) ((AppDataObject) obj2).getData();
            }
        });

        DataRepository.CacheConfig cacheConfig3 = new DataRepository.CacheConfig();
        CachePolicy cachePolicy3 = new CachePolicy();
        MutableLiveData data3 = new MutableLiveData();
        // The latest movies list lands in data3, which drives the provider grouping below.
        kotlinx.coroutines.BuildersKt.launch(GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new GetDataCoroutine(cacheConfig3, dataRepository, "key_latest_movies_list", cachePolicy3, new LatestMoviesListCoroutine(dataRepository), data3));

        // Each new latest-movies value replaces the inner source. Observers then follow only the
        // lookup for the newest list.
        movieGroups = Transformations.switchMap(data3, new Function() {
            final MovieRepository repository = movieRepository;

            @Override
            public Object apply(Object obj2) {
                AppDataObject it = (AppDataObject) obj2;
                final MovieRepository movieRepo = repository;

                // Ids are taken in list order and handed to getMovies.
                Iterable<MovieListMovieItemDto> iterable = ((TopMoviesListDto) it.getData()).getMovieList();
                ArrayList<String> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (MovieListMovieItemDto movieListMovieItemDto : iterable)
                    arrayList.add(movieListMovieItemDto.getId());
                // Every emission of the looked-up movies regroups the full list from scratch.
                LiveData map = Transformations.map(movieRepo.getMovies(arrayList), new Function() {
                    @Override
                    public final Object apply(Object obj2) {
                        int i;

                        int b = 1;

                        // The order of these movies sets the movie order inside every group.
                        Iterable<MovieInfoSmallDto> iterable = (List) obj2;

                        ArrayList arrayList = new ArrayList<>();
                        // First pass: providers are visited in enum order. A provider whose offer
                        // type is 2 gets no group of its own. Any other provider gets a group of
                        // every movie whose mask has its bit.
                        StreamingProvider[] providers = StreamingProvider.values();
                        int length = providers.length;

                        for (int q = 0; q < length; q++) {
                            StreamingProvider provider = providers[q];
                            if (provider.getOfferType() == 2) {
                                continue;
                            }

                            ArrayList list = new ArrayList<>();
                            Iterator<MovieInfoSmallDto> it = iterable.iterator();

                            while (it.hasNext()) {
                                MovieInfoSmallDto info = it.next();

                                // the provider's bit must be set in the movie's flags
                                Integer n = info.getProviders();
                                // The providers value is a bit mask, and null counts as 0,
                                // which matches nothing. For example, 5 (binary 101) matches
                                // provider ids 0 and 2. Zero or negative values never match.
                                int rating = n == null ? 0 : n;
                                if (rating <= 0 || (rating & (0x1 << provider.getId())) == 0) {
                                    b = 0;
                                } else {
                                    b = 1;
                                }

                                if (b != 0) {
                                    list.add(info);
                                }
                            }

                            // A provider with no matching movie adds no pair.
                            if (!list.isEmpty()) {
                                List list2 = kotlin.collections.CollectionsKt.listOf(provider);
                                arrayList.add(new Pair(list2, list));
                            }
                        }

                        // Second pass: one combined group for the providers whose offer type is
                        // not 1. linkedHashSet keeps those providers in the order they first
                        // matched, and set holds movie ids so each movie is added once. Example: a
                        // movie with mask 6 (binary 110) matches providers with ids 1 and 2. The
                        // movie is added once, and both providers join the set.
                        LinkedHashSet linkedHashSet = new LinkedHashSet();

                        ArrayList<MovieInfoSmallDto> arrayList2 = new ArrayList<MovieInfoSmallDto>();
                        HashSet set = new HashSet();

                        for (MovieInfoSmallDto info : iterable) {

                            StreamingProvider[] providers2 = StreamingProvider.values();
                            int length2 = providers2.length;

                            for (int index = 0; index < length2; index++) {
                                StreamingProvider provider2 = providers2[index];
                                if (provider2.getOfferType() == 1) {
                                    continue;
                                }

                                Integer n = info.getProviders();
                                int rating = (n == null ? 0 : n);
                                if (rating <= 0 || (rating & (0x1 << provider2.getId())) == 0) {
                                    i = 0;
                                } else {
                                    i = 1;
                                }
                                if (i != 0) {
                                    if (!linkedHashSet.contains(provider2)) {
                                        linkedHashSet.add(provider2);
                                    }

                                    // if not already added
                                    if (!set.contains(info.getId())) {
                                        arrayList2.add(info);
                                        set.add(info.getId());
                                    }
                                }
                            }
                        }

                        // The combined pair comes after all single-provider pairs, and only when
                        // at least one movie matched.
                        if (!arrayList2.isEmpty()) {
                            List list3 = CollectionsKt.toList(linkedHashSet);
                            arrayList.add(new Pair(list3, arrayList2));
                        }

                        return arrayList;
                    }
                });
                return map;
            }
        });

        // The user movies mapping is created only inside invoke, so the popular list is not requested
        // during construction.
        final class LazyUserMovies extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return Transformations.map(HomeViewModel.this.dataRepository.getPopularMovieList(), new app.recommendation.UserMovieMapper());
            }
            public LazyUserMovies() {
                super(0);
            }
        }
        // lazy with no mode argument synchronizes its initializer, so the mapping is built once
        // even if first read from several threads.
        this.userMoviesLazy = kotlin.LazyKt.lazy(new LazyUserMovies());

        // One entry per emotion name of the emotion list, the name serving as id and label; empty
        // until the list has loaded.
        emotions = Transformations.map(dataRepository.getEmotionList(), dataObject -> {
            ArrayList<EmotionDto> list = new ArrayList<>();
            // getData may be null before a value is loaded, and a list with no emotion names also
            // gives an empty result.
            EmotionListDto emotionList = dataObject.getData();
            if (emotionList != null && emotionList.getEmotions() != null) {
                for (String name : emotionList.getEmotions()) {
                    EmotionDto emotion = new EmotionDto();
                    emotion.id = name;
                    emotion.label = name;
                    list.add(emotion);
                }
            }
            return list;
        });
    }
}
