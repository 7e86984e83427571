/*
 * Loads the quiz leaderboard and its top-100 list for the user's country and exposes them as
 * lazily built LiveData chains. Nothing is fetched at construction. The first read of
 * refreshedRanking, rankingState, rankingWithFriends or ranking builds one shared source that
 * launches a load on the IO dispatcher, and the first read of top100State or top100Ranking does
 * the same through top100Data. The derived properties map from these two sources, so each load is
 * launched at most once per view model. buildLeaderboard turns a leaderboard payload into an
 * ordered player list.
 */
package app.leaderboard;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import account.UserAccountManager;
import app.data.DataRepository;
import app.data.LoadQuizLeaderboardTask;
import app.data.LoadQuizLeaderboardTop100Task;
import app.data.QuizLeaderboardContinuation;
import app.data.QuizLeaderboardTop100Continuation;
import app.dto.QuizLeaderboardDto;
import app.dto.UserInfoDto;
import app.network.ServerRestClient;
import app.network.api.CachePolicy;

public final class LeaderboardViewModel extends ViewModel {
    public final UserAccountManager userAccountManager;
    public final DataRepository dataRepository;
    /**
     * Posted true whenever one of the two sources is built, before its load is launched.
     */
    public final androidx.lifecycle.MutableLiveData<Boolean> loading;
    public final androidx.lifecycle.MutableLiveData<Long> lastUpdated;
    public final kotlin.Lazy rankingState$delegate;
    public final kotlin.Lazy refreshedRanking$delegate;
    public final kotlin.Lazy rankingWithFriends$delegate;
    public final kotlin.Lazy ranking$delegate;
    public final kotlin.Lazy top100Data$delegate;
    public final kotlin.Lazy top100State$delegate;
    public final kotlin.Lazy top100Ranking$delegate;

    public LeaderboardViewModel(UserAccountManager userAccountManager, ServerRestClient serverRestClient, DataRepository dataRepository) {
        super();
        this.userAccountManager = userAccountManager;
        this.dataRepository = dataRepository;
        loading = new androidx.lifecycle.MutableLiveData<>();
        lastUpdated = new androidx.lifecycle.MutableLiveData<>();
        // Each initializer is a Function0 handed to kotlin.LazyKt.lazy, whose default mode runs it
        // once under a lock and caches the returned LiveData.
        final class RankingStateInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public Object invoke() {
                // For each refreshed leaderboard, switchMap observes whatever LiveData
                // RankingStateMapper returns and drops the one from the previous value.
                return Transformations.switchMap(LeaderboardViewModel.this.getRefreshedRanking(), new RankingStateMapper());
            }

            public RankingStateInitializer() {
                super(0);
            }
        }
        rankingState$delegate = kotlin.LazyKt.lazy(new RankingStateInitializer());
        final class RefreshedRankingInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public Object invoke() {
                LeaderboardViewModel.this.loading.postValue(Boolean.TRUE);
                LeaderboardViewModel viewModel = LeaderboardViewModel.this;
                DataRepository repository = viewModel.dataRepository;
                // A missing country falls back to us, giving the key quiz_leaderboard_us; the same
                // code goes to the loader.
                String countryCode = viewModel.userAccountManager.country;
                if (countryCode == null) {
                    countryCode = "us";
                }
                String key = "quiz_leaderboard_" + countryCode;
                // 5 minutes is 300000 ms and 48 hours is 172800000 ms; these fill the third and
                // first CacheConfig arguments.
                long maxAge = TimeUnit.MINUTES.toMillis(5L);
                DataRepository.CacheConfig options = new DataRepository.CacheConfig(java.util.concurrent.TimeUnit.HOURS.toMillis(48), false, maxAge, true, false, false, false);
                QuizLeaderboardContinuation loader = new QuizLeaderboardContinuation(repository, countryCode);
                CachePolicy cachePolicy = new CachePolicy();
                androidx.lifecycle.MutableLiveData result = new androidx.lifecycle.MutableLiveData<>();
                // Launched in GlobalScope on the IO dispatcher with result, so the LiveData
                // returned below stays empty until result gets a value.
                kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new LoadQuizLeaderboardTask(options, repository, key, cachePolicy, loader, result));
                LeaderboardViewModel owner = LeaderboardViewModel.this;
                // ResponseSaver converts each raw value; getRefreshedRanking casts the outcome to
                // LiveData<QuizLeaderboardDto>, and the downstream mappers cast each value to
                // QuizLeaderboardDto.
                return Transformations.map(result, new ResponseSaver<>(owner));
            }

            public RefreshedRankingInitializer() {
                super(0);
            }
        }
        refreshedRanking$delegate = kotlin.LazyKt.lazy(new RefreshedRankingInitializer());
        final class RankingWithFriendsInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public Object invoke() {
                // Reuses the same source as ranking and rankingState, so reading this does not
                // start a second load.
                LiveData<QuizLeaderboardDto> data = LeaderboardViewModel.this.getRefreshedRanking();
                LeaderboardViewModel viewModel = LeaderboardViewModel.this;
                return Transformations.map(data, new ResultCacheMapper<>(viewModel));
            }

            public RankingWithFriendsInitializer() {
                super(0);
            }
        }
        rankingWithFriends$delegate = kotlin.LazyKt.lazy(new RankingWithFriendsInitializer());
        final class RankingInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public Object invoke() {
                LiveData<QuizLeaderboardDto> data = LeaderboardViewModel.this.getRefreshedRanking();
                LeaderboardViewModel viewModel = LeaderboardViewModel.this;
                return Transformations.map(data, new LeaderboardMergeMapper<>(viewModel));
            }

            public RankingInitializer() {
                super(0);
            }
        }
        ranking$delegate = kotlin.LazyKt.lazy(new RankingInitializer());
        final class Top100DataInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public Object invoke() {
                LeaderboardViewModel.this.loading.postValue(Boolean.TRUE);
                LeaderboardViewModel viewModel = LeaderboardViewModel.this;
                DataRepository repository = viewModel.dataRepository;
                String countryCode = viewModel.userAccountManager.country;
                if (countryCode == null) {
                    countryCode = "us";
                }
                // A separate key, such as quiz_leaderboard_top_100_us, keeps the two lists cached
                // apart.
                String key = "quiz_leaderboard_top_100_" + countryCode;
                // Differs from the refreshed ranking only in the third argument, 4 hours or
                // 14400000 ms instead of 5 minutes, and in the fifth flag, true instead of false.
                DataRepository.CacheConfig options = new DataRepository.CacheConfig(java.util.concurrent.TimeUnit.HOURS.toMillis(48), false, java.util.concurrent.TimeUnit.HOURS.toMillis(4), true, true, false, false);
                QuizLeaderboardTop100Continuation loader = new QuizLeaderboardTop100Continuation(repository, countryCode);
                CachePolicy cachePolicy = new CachePolicy();
                androidx.lifecycle.MutableLiveData result = new androidx.lifecycle.MutableLiveData<>();
                kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new LoadQuizLeaderboardTop100Task(options, repository, key, cachePolicy, loader, result));
                LeaderboardViewModel owner = LeaderboardViewModel.this;
                // NonNetworkResponseSaver converts each raw result; top100State and top100Ranking
                // both map from this one LiveData.
                return Transformations.map(result, new NonNetworkResponseSaver<>(owner));
            }

            public Top100DataInitializer() {
                super(0);
            }
        }
        top100Data$delegate = kotlin.LazyKt.lazy(new Top100DataInitializer());
        final class Top100StateInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public Object invoke() {
                LiveData value = (LiveData) LeaderboardViewModel.this.top100Data$delegate.getValue();
                LeaderboardViewModel viewModel = LeaderboardViewModel.this;
                return Transformations.map(value, new ResultCacheMapper<>(viewModel));
            }

            public Top100StateInitializer() {
                super(0);
            }
        }
        top100State$delegate = kotlin.LazyKt.lazy(new Top100StateInitializer());
        final class Top100RankingInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public Object invoke() {
                LiveData value = (LiveData) LeaderboardViewModel.this.top100Data$delegate.getValue();
                LeaderboardViewModel viewModel = LeaderboardViewModel.this;
                return Transformations.map(value, new FriendsLeaderboardMapper<>(viewModel));
            }

            public Top100RankingInitializer() {
                super(0);
            }
        }
        top100Ranking$delegate = kotlin.LazyKt.lazy(new Top100RankingInitializer());
    }

    // Orders players by the given ids and appends the current player if the ids don't include them.
    public static final List buildLeaderboard(LeaderboardViewModel viewModel, List list, String str, List list2) {
        // Players are indexed by puid; those with a null puid are skipped, and if two share a puid
        // the later one wins.
        HashMap hashMap = new HashMap<>();
        for (UserInfoDto userInfoDto : (List<UserInfoDto>) list2) {
            String puid = userInfoDto.getPuid();
            if (puid == null) {
                continue;
            }
            hashMap.put(puid, userInfoDto);
        }
        ArrayList arrayList = new ArrayList<>();
        int found = 0;
        // Ids with no matching player are skipped and a repeated id adds its player again; players
        // whose puid is not listed are dropped.
        for (String str2 : (List<String>) list) {
            UserInfoDto userInfoDto2 = (UserInfoDto) hashMap.get(str2);
            if (userInfoDto2 != null) {
                arrayList.add(userInfoDto2);
            }
            // found is set even when that id has no matching player, in which case nothing is
            // appended afterwards.
            if (kotlin.jvm.internal.Intrinsics.areEqual(str2, str)) {
                found = 1;
            }
        }
        // Example: players with puids a, b and c, ids [b, a] and str c give [B, A, C]; with str a
        // they give [B, A]. A null str finds nothing, since no null puid was stored.
        if (found == 0) {
            UserInfoDto userInfoDto3 = (UserInfoDto) hashMap.get(str);
            if (userInfoDto3 != null) {
                arrayList.add(userInfoDto3);
            }
        }
        return arrayList;
    }

    /**
     * The first call builds the source and starts the load; later calls return the same LiveData.
     */
    public final LiveData<QuizLeaderboardDto> getRefreshedRanking() {
        return (LiveData) this.refreshedRanking$delegate.getValue();
    }
}
