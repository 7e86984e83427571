/*
 * Holds similar-movie search state. Selected movies or emotions sit in selectedMovieOrEmotionMap.
 * buildSelectedMovieIds joins their titles, sorted, into a comma-separated query, and
 * updateMovieIdsQuery pushes that query into movieIdsQuery only when it differs from the last
 * response's query. Each distinct query switches similarMovies to a repository request, limited to
 * the selected streaming providers, while loading, pageNumber and lastResponse track the current
 * result. A blank query resets that state and yields an empty list.
 */
package app.leaderboard;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.fennotra.framex.data.AppDataObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import app.data.DataRepository;
import app.dto.MovieInfoSmallDto;
import app.dto.SearchResultDto;
import app.recommendation.MovieOrEmotion;
import app.streaming.ProviderFilter;
import app.streaming.ProviderViewModel;
import app.streaming.StreamingProvider;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SimilarMoviesViewModel extends ViewModel {
    public final DataRepository dataRepository;
    public final MutableLiveData<Integer> nextPage;
    public final MutableLiveData<Boolean> loading;
    public final ProviderViewModel providersManager;

    /**
     * Only the titles of the values take part in the query. The integer keys play no part in it.
     */
    public final HashMap<Integer, MovieOrEmotion> selectedMovieOrEmotionMap = new HashMap<>();
    /**
     * Reset to 0 on a blank query or an accepted response.
     */
    public int pageNumber;
    /**
     * The last response accepted for display. Its query decides whether a later emission replaces
     * it.
     */
    public SearchResultDto lastResponse;
    public final MutableLiveData<String> movieIdsQuery;
    public final LiveData<List<MovieInfoSmallDto>> similarMovies;


    public SimilarMoviesViewModel(DataRepository dataRepository, ProviderViewModel providersManager) {
        Intrinsics.checkNotNullParameter(dataRepository, "dataRepository");
        Intrinsics.checkNotNullParameter(providersManager, "providersManager");
        super();
        this.dataRepository = dataRepository;
        this.providersManager = providersManager;
        this.movieIdsQuery = new MutableLiveData();
        this.loading = new MutableLiveData();
        this.nextPage = new MutableLiveData();
        // distinctUntilChanged ignores a repeat of the same query string, so setting it again
        // starts no new request.
        this.similarMovies = Transformations.switchMap(Transformations.distinctUntilChanged(movieIdsQuery), new Function() {
            @Override
            public Object apply(Object obj2) {
                String it = (String) obj2;
                Intrinsics.checkNotNullExpressionValue(it, "movieIds");
                String platforms = null;
                // A blank or whitespace-only query sends no request. The state is reset and an
                // empty list is shown.
                if (StringsKt.isBlank(it)) {
                    lastResponse = null;
                    loading.setValue(false);
                    pageNumber = 0;
                    return new MutableLiveData(new ArrayList());
                }
                loading.setValue(true);
                DataRepository dataRepository2 = SimilarMoviesViewModel.this.dataRepository;
                ProviderViewModel providerViewModel2 = SimilarMoviesViewModel.this.providersManager;
                ProviderFilter providerList = providerViewModel2.filter;
                // comma-separated keys of the providers selected in the filter
                if (providerList != null && providerList.bits != 0) {
                    providerViewModel2.copyFilter();
                    platforms = "";
                    for (StreamingProvider provider : providerViewModel2.getProviders()) {
                        ProviderFilter providerList2 = providerViewModel2.filter;
                        Intrinsics.checkNotNullParameter(providerList2, "providersBit");
                        Intrinsics.checkNotNullParameter(provider, "provider");
                        // Only positive bits can match a provider.
                        if (providerList2.bits > 0 && (providerList2.bits & (0x1 << provider.getId())) != 0) {
                            if (platforms.length() == 0) {
                                platforms = platforms + provider.getKey();
                            } else {
                                platforms = platforms + "," + provider.getKey();
                            }
                        }
                    }
                }
                return Transformations.map(dataRepository2.getSimilarMovies(it, platforms), new Function() {
                    final SimilarMoviesViewModel viewModel = SimilarMoviesViewModel.this;

                    @Override
                    public final Object apply(Object obj3) {
                        AppDataObject appDataObject = (AppDataObject) obj3;
                        String str = viewModel.buildSelectedMovieIds();
                        // A response is accepted when none is held or the held one was for a
                        // different selection. Otherwise the held items are returned, so later
                        // emissions for the same selection keep the first accepted list.
                        if (viewModel.lastResponse == null || !Intrinsics.areEqual(viewModel.lastResponse.query, str)) {
                            // loading clears only when the response matches the current selection.
                            // A response for an older query is still shown, but loading stays on.
                            if (Intrinsics.areEqual(((SearchResultDto) appDataObject.getData()).query, str)) {
                                viewModel.loading.setValue(Boolean.FALSE);
                            }
                            viewModel.lastResponse = (SearchResultDto) appDataObject.getData();
                            viewModel.pageNumber = 0;
                            List<MovieInfoSmallDto> recommendedMovies = ((SearchResultDto) appDataObject.getData()).items;
                            Intrinsics.checkNotNullExpressionValue(recommendedMovies, "similarMoviesResponse.data.recommendedMovies");
                            return recommendedMovies;
                        }
                        SearchResultDto it = viewModel.lastResponse;
                        List<MovieInfoSmallDto> recommendedMovies = it.items;
                        Intrinsics.checkNotNullExpressionValue(recommendedMovies, "it.recommendedMovies");
                        return recommendedMovies;
                    }
                });
            }
        });
    }

    /**
     * Returns true only when the query changed and a new search was set off. With no response yet,
     * the query is compared against an empty string, so an empty selection returns false.
     */
    public final boolean updateMovieIdsQuery() {
        String id = buildSelectedMovieIds();
        SearchResultDto response = this.lastResponse;
        String queryIds;
        if (response == null) {
            queryIds = "";
        } else {
            queryIds = response.query;
            Intrinsics.checkNotNullExpressionValue(queryIds, "it.queryMovieIds");
        }
        if (!Intrinsics.areEqual(id, queryIds)) {
            this.movieIdsQuery.setValue(id);
            return true;
        }
        return false;
    }


    /**
     * Titles are sorted in natural string order and joined with commas, with no prefix or suffix.
     * A limit of -1 means no limit, so the ellipsis is never added. Example: titles b and a give
     * "a,b". An empty map gives an empty string, and duplicate titles are kept.
     */
    public final String buildSelectedMovieIds() {
        Iterable collection = this.selectedMovieOrEmotionMap.values();
        Intrinsics.checkNotNullExpressionValue(collection, "_selectedMovieOrEmotionMap.values");
        ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(collection, 10));
        for (MovieOrEmotion item : (Iterable<MovieOrEmotion>) collection) {
            list.add(item.title);
        }
        return CollectionsKt.joinToString(CollectionsKt.sortedWith(list, new Comparator() {
            @Override
            public final int compare(Object a, Object b) {
                return ComparisonsKt.compareValues((String) a, (String) b);
            }
        }), ",", "", "", -1, "...", null);
    }
}
