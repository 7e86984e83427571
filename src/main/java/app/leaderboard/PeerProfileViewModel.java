/*
 * Backs a peer profile screen by exposing lazily started LiveData streams for one peer's profile,
 * watchlist, rating list, watching list, following list and followed-by list. Each stream is a
 * Kotlin Lazy whose first getValue calls a private fetch method. That method builds a cache key
 * from the peer id, launches a cache-aware coroutine on the IO dispatcher that fills a fresh
 * MutableLiveData, and usually returns a mapped view of it. The info streams map those base
 * streams, so reading one starts the base fetch too. buildProfileDetails prefers the fetched
 * detail and falls back to the profile passed in.
 */
package app.leaderboard;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import account.UserAccountManager;
import account.UserMovieManager;
import app.leaderboard.FollowingInfoMapper;
import adapters.RatelistItemsMapper;
import kotlinx.coroutines.Dispatchers;
import app.data.DataRepository;
import app.data.GetPeerFollowingListCoroutine;
import app.data.GetPeerProfileCoroutine;
import app.data.GetPeerRatelistCoroutine;
import app.data.GetPeerWatchingListCoroutine;
import app.data.GetPeerWatchlistContinuation;
import app.data.MovieRepository;
import app.data.GetPeerListDataCoroutine;
import app.data.PeerFollowedByListCoroutine;
import app.data.PeerProfileCacheCoroutine;
import app.data.PeerRatelistCacheCoroutine;
import app.data.PeerWatchlistCacheCoroutine;
import app.dto.UserDetailDto;
import app.dto.UserInfoDto;
import app.network.ServerRestClient;
import app.network.api.CachePolicy;
import kotlin.jvm.functions.Function0;
import app.leaderboard.FollowedByInfoMapper;
import app.leaderboard.WatchingInfoMapper;
import profile.ProfileDetailMapper;
import kotlin.comparisons.ComparisonsKt;
import shared.WatchingItemsMapper;
import kotlin.Lazy;
import watchlist.WatchlistItemsMapper;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PeerProfileViewModel extends TitleCountViewModel {
    /**
     * Identifies the peer; it is the suffix of every cache key and the value compared with the
     * signed-in user's puid.
     */
    public final String peerId;
    /**
     * Profile known before any fetch, possibly null; buildProfileDetails returns it until fetched
     * detail is available.
     */
    public final UserInfoDto profile;
    public final UserAccountManager userAccountManager;
    public final ServerRestClient serverRestClient;
    public final DataRepository dataRepository;
    public final UserMovieManager userMovieManager;


    /**
     * Read through isLoading; AtomicBoolean keeps its value visible across the IO coroutines and
     * the main thread.
     */
    public AtomicBoolean loading;
    public AtomicBoolean refreshing;
    /**
     * Starts at false so observers get a defined value at once instead of waiting for a first
     * post.
     */
    public final MutableLiveData<Boolean> loadingState;


    /**
     * Kotlin lazy in its default synchronized mode, so each fetch method runs at most once per
     * view model even if several threads read the field first.
     */
    public final Lazy profileLiveData;
    public final Lazy watchlistLiveData;
    public final Lazy ratelistLiveData;
    public final Lazy watchingLiveData;
    /**
     * Derived streams: their initializers read the matching base Lazy, so the base fetch starts
     * whichever of the two is touched first, and both share one source LiveData.
     */
    public final Lazy watchlistInfoLiveData;
    public final Lazy ratelistInfoLiveData;
    public final Lazy watchingInfoLiveData;
    public final Lazy followingLiveData;
    public final Lazy followingInfoLiveData;
    public final Lazy followedByLiveData;
    public final Lazy followedByInfoLiveData;

    /**
     * Captures userMovieManager.movieRatingTimes the first time it is read; later reads return
     * that same reference.
     */
    public final Lazy listCounts;

    public PeerProfileViewModel(
        @NonNull String puid,
        UserInfoDto profile,
        @NonNull UserAccountManager userAccountManager,
        @NonNull ServerRestClient serverRestClient,
        @NonNull DataRepository dataRepository,
        @NonNull UserMovieManager userMovieManager,
        @NonNull MovieRepository movieRepository
    ) {
        super(movieRepository);
        this.peerId = puid;
        this.profile = profile;
        this.userAccountManager = userAccountManager;
        this.serverRestClient = serverRestClient;
        this.dataRepository = dataRepository;
        this.userMovieManager = userMovieManager;
        this.loading = new AtomicBoolean(false);
        this.refreshing = new AtomicBoolean(false);
        this.loadingState = new MutableLiveData<Boolean>(false);

        this.profileLiveData = kotlin.LazyKt.lazy(new Function0() {
            @Override
            public Object invoke() {
                return getPeerProfile(peerId);
            }
        });

        this.watchlistLiveData = kotlin.LazyKt.lazy(new Function0() {
            @Override
            public Object invoke() {
                return getPeerWatchlistAsync(peerId);
            }
        });

        this.ratelistLiveData = kotlin.LazyKt.lazy(new Function0() {
            @Override
            public Object invoke() {
                return getPeerRatelistAsync(peerId);
            }
        });

        this.watchingLiveData = kotlin.LazyKt.lazy(new Function0() {
            @Override
            public Object invoke() {
                return getPeerWatchingListAsync(peerId);
            }
        });

        this.watchlistInfoLiveData = kotlin.LazyKt.lazy(new Function0() {
            @Override
            public Object invoke() {
                // Transformations.map only pulls values from the source while the mapped LiveData
                // has active observers, so an unobserved info stream stays empty.
                return Transformations.map((LiveData) watchlistLiveData.getValue(), new WatchlistInfoMapper());
            }
        });

        this.ratelistInfoLiveData = kotlin.LazyKt.lazy(new Function0() {
            @Override
            public Object invoke() {
                return Transformations.map((LiveData) ratelistLiveData.getValue(), new RatelistInfoMapper());
            }
        });

        this.watchingInfoLiveData = kotlin.LazyKt.lazy(new Function0() {
            @Override
            public Object invoke() {
                return Transformations.map((LiveData) watchingLiveData.getValue(), new WatchingInfoMapper());
            }
        });

        this.followingLiveData = kotlin.LazyKt.lazy(new Function0() {
            @Override
            public Object invoke() {
                return getPeerFollowingListAsync(peerId);
            }
        });

        this.followingInfoLiveData = kotlin.LazyKt.lazy(new Function0() {
            @Override
            public Object invoke() {
                return Transformations.map((LiveData) followingLiveData.getValue(), new FollowingInfoMapper());
            }
        });

        this.followedByLiveData = kotlin.LazyKt.lazy(new Function0() {
            @Override
            public Object invoke() {
                return getPeerFollowedByAsync(peerId);
            }
        });

        this.followedByInfoLiveData = kotlin.LazyKt.lazy(new Function0() {
            @Override
            public Object invoke() {
                return Transformations.map((LiveData) followedByLiveData.getValue(), new FollowedByInfoMapper());
            }
        });

        this.listCounts = kotlin.LazyKt.lazy(new Function0() {
            @Override
            public Object invoke() {
                return userMovieManager.movieRatingTimes;
            }
        });
    }

    public final LiveData<UserDetailDto> getProfileLiveData() {
        // Unchecked cast of the lazily created mapped stream; the first call launches the profile
        // fetch.
        return (LiveData<UserDetailDto>) profileLiveData.getValue();
    }

    public final boolean isLoading() {
        return loading.get();
    }

    public final boolean isOwnProfile() {
        // False while the signed-in user's detail has not loaded, so a peer id equal to the user's
        // own puid still reads as someone else until then.
        return userAccountManager.userDetailLiveData.getValue() != null && Objects.equals(peerId, userAccountManager.userDetailLiveData.getValue().getPuid());
    }

    /**
     * All six fetch methods share one shape: a key prefix plus puid, the same cache settings, a
     * peer-specific server call, and a cache coroutine that posts into an empty MutableLiveData
     * returned at once.
     */
    private LiveData getPeerProfile(
        @NonNull String puid
    ) {
        // Different prefixes keep the six kinds of data for one peer apart in the cache; for puid
        // "42" this key is peer_profile_42.
        String key = "peer_profile_" + puid;

        // Passes 48 hours (172,800,000 ms) and 4 hours (14,400,000 ms) plus five flags; every
        // fetch method here uses these same values.
        final DataRepository.CacheConfig cacheConfig = new DataRepository.CacheConfig(java.util.concurrent.TimeUnit.HOURS.toMillis(48), false, java.util.concurrent.TimeUnit.HOURS.toMillis(4), true, true, false, false);
        final GetPeerProfileCoroutine serverCall = new GetPeerProfileCoroutine(dataRepository, puid);
        final CachePolicy cachePolicy = new CachePolicy();

        // Created empty and returned before the coroutine finishes, so observers first see no
        // value and then whatever the coroutine sets.
        final MutableLiveData liveData = new MutableLiveData<>();
        // Launched in GlobalScope with CoroutineStart.DEFAULT, the work is scheduled right away on
        // the IO dispatcher; the returned Job is not kept, so nothing here cancels it.
        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new PeerProfileCacheCoroutine(cacheConfig, dataRepository, key, cachePolicy, serverCall, liveData));

        // ProfileDetailMapper turns each cached or fetched result into a UserDetailDto as it is
        // emitted.
        return Transformations.map(
            liveData,
            new ProfileDetailMapper()
        );
    }

    private LiveData getPeerWatchlistAsync(
        @NonNull String puid
    ) {
        String key = "peer_watchlist_" + puid;

        final DataRepository.CacheConfig cacheConfig = new DataRepository.CacheConfig(java.util.concurrent.TimeUnit.HOURS.toMillis(48), false, java.util.concurrent.TimeUnit.HOURS.toMillis(4), true, true, false, false);
        final GetPeerWatchlistContinuation serverCall = new GetPeerWatchlistContinuation(dataRepository, puid);
        final CachePolicy cachePolicy = new CachePolicy();

        final MutableLiveData liveData = new MutableLiveData<>();
        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new PeerWatchlistCacheCoroutine(cacheConfig, dataRepository, key, cachePolicy, serverCall, liveData));

        // WatchlistItemsMapper turns each emitted result into watchlist items, and each
        // rating-list and watching-list fetch below maps its result the same way.
        return Transformations.map(
            liveData,
            new WatchlistItemsMapper()
        );
    }

    private LiveData getPeerRatelistAsync(
        @NonNull String puid
    ) {
        String key = "peer_ratelist_" + puid;

        final DataRepository.CacheConfig cacheConfig = new DataRepository.CacheConfig(java.util.concurrent.TimeUnit.HOURS.toMillis(48), false, java.util.concurrent.TimeUnit.HOURS.toMillis(4), true, true, false, false);
        final GetPeerRatelistCoroutine serverCall = new GetPeerRatelistCoroutine(dataRepository, puid);
        final CachePolicy cachePolicy = new CachePolicy();

        final MutableLiveData liveData = new MutableLiveData<>();
        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new PeerRatelistCacheCoroutine(cacheConfig, dataRepository, key, cachePolicy, serverCall, liveData));

        return Transformations.map(
            liveData,
            new RatelistItemsMapper()
        );
    }

    private LiveData getPeerWatchingListAsync(
        @NonNull String puid
    ) {
        String key = "peer_watching_" + puid;

        final DataRepository.CacheConfig cacheConfig = new DataRepository.CacheConfig(java.util.concurrent.TimeUnit.HOURS.toMillis(48), false, java.util.concurrent.TimeUnit.HOURS.toMillis(4), true, true, false, false);
        final GetPeerWatchingListCoroutine serverCall = new GetPeerWatchingListCoroutine(dataRepository, puid);
        final CachePolicy cachePolicy = new CachePolicy();

        final MutableLiveData liveData = new MutableLiveData<>();
        // Uses the same cache coroutine class as the watchlist fetch, kept apart by its own key
        // and server call.
        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new PeerWatchlistCacheCoroutine(cacheConfig, dataRepository, key, cachePolicy, serverCall, liveData));

        return Transformations.map(
            liveData,
            new WatchingItemsMapper()
        );
    }

    private LiveData getPeerFollowingListAsync(
        @NonNull String puid
    ) {
        String key = "peer_following_" + puid;

        final DataRepository.CacheConfig cacheConfig = new DataRepository.CacheConfig(java.util.concurrent.TimeUnit.HOURS.toMillis(48), false, java.util.concurrent.TimeUnit.HOURS.toMillis(4), true, true, false, false);
        final GetPeerFollowingListCoroutine serverCall = new GetPeerFollowingListCoroutine(dataRepository, puid);
        final CachePolicy cachePolicy = new CachePolicy();

        final MutableLiveData liveData = new MutableLiveData<>();
        // Both follow lists use GetPeerListDataCoroutine and are returned unmapped; mapping to
        // info happens in followingInfoLiveData and followedByInfoLiveData.
        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new GetPeerListDataCoroutine(cacheConfig, dataRepository, key, cachePolicy, serverCall, liveData));

        return liveData;
    }

    private LiveData getPeerFollowedByAsync(
        @NonNull String puid
    ) {
        String key = "peer_followed_by_" + puid;

        final DataRepository.CacheConfig cacheConfig = new DataRepository.CacheConfig(java.util.concurrent.TimeUnit.HOURS.toMillis(48), false, java.util.concurrent.TimeUnit.HOURS.toMillis(4), true, true, false, false);
        final PeerFollowedByListCoroutine serverCall = new PeerFollowedByListCoroutine(dataRepository, puid);
        final CachePolicy cachePolicy = new CachePolicy();

        final MutableLiveData liveData = new MutableLiveData<>();
        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new GetPeerListDataCoroutine(cacheConfig, dataRepository, key, cachePolicy, serverCall, liveData));

        return liveData;
    }

    public final UserInfoDto buildProfileDetails(
    ) {
        // The mapped stream's value stays null until it has an active observer and the fetch has
        // delivered, so in that case this returns the constructor profile, which may itself be
        // null.
        UserDetailDto detail = getProfileLiveData().getValue();
        if (detail == null) return profile;
        // Copies the fetched detail field by field in constructor order; the eleventh argument is
        // left null and the last is the fixed 1024.
        UserInfoDto info = new UserInfoDto(
            detail.getPuid(),
            detail.getScore(),
            detail.getName(),
            detail.getImageUrl(),
            detail.getLastSession(),
            detail.getCountry(),
            detail.getCountryRank(),
            detail.getGlobalRank(),
            detail.getEfficiency(),
            detail.getStatus(),
            null,
            detail.getRatingCount(),
            1024
        );
        return info;
    }
}
