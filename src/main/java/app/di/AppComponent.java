/*
 * Assembles the app's dependency graph by hand. The constructor runs initialize and then
 * initialize2. Each of these builds one factory per dependency, passes it providers that are
 * already assigned, and stores the result in a public field, so the order of assignments is the
 * order in which dependencies may be referenced. initialize2 reads fields that initialize set, so
 * the two calls cannot be swapped. The nested subcomponents take the finished AppComponent and
 * build per-screen providers from its public fields, and movieBuilder hands out a MovieBuilder
 * that creates PlayerSubcomponent instances.
 */
package app.di;

import account.RetrofitFactory;
import account.ServiceFactory;
import account.UserAccountManager;
import account.UserMovieManager;
import analytics.AnalyticsProviderFactory;
import analytics.UserPropertyLogger;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import awards.AwardsLoader;
import awards.AwardsLoaderFactory;
import com.google.gson.Gson;
import com.fennotra.framex.ui.activity.GameSession;
import com.fennotra.framex.ui.activity.MovieDetailActivity;
import config.ConfigModule;
import config.ConfigProvider;
import app.quiz.controller.QuizController;
import app.quiz.controller.QuizControllerFactory;
import app.data.AppPrefsProvider;
import app.data.DataRepository;
import database.AppDatabase;
import database.DatabaseModule;
import app.util2.DisplaySizeHelper;
import app.dto.MovieInfoSmallDto;
import app.dto.UserInfoDto;
import app.listeners.ComponentFactory;
import app.network.ServerRestClient;
import inject.Provider2;
import java.util.concurrent.Executor;
import app.di2.ApiServiceFactory;
import app.di2.CacheProvider;
import modules.AppModule;
import app.di2.ApplicationHolder;
import app.di2.GsonFactory;
import app.di2.ProvidesFactory;
import notify.NotificationHelper;
import notification.SwitchFactory;
import app.people.PeopleFactory;
import app.people.PeopleInitializer;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import preferences.DbPrefInitTask;
import preferences.PrefsInitTask;
import preferences.PrefsProviderFactory;
import providers.InstanceProvider;
import providers.LazyProvider;
import providers.ProviderUtil;
import app.quiz.QuestionRepository;
import app.quiz.QuizPerformanceSync;
import app.quiz.QuizPerformanceSyncFactory;
import quiz.QuizTitleRepository;
import retrofit2.Retrofit;
import app.init.AppInitializer;
import app.init.AppInitializerFactory;
import app.data.AppPrefs;
import app.data.DataCache;
import app.data.DependencyProvider;
import app.data.MovieRepository;
import app.data.RepositoryProvider;
import service.AppService;
import app.storage.StorageLoader;
import app.streaming.ProviderViewModel;
import threading.ExecutorFactory;
import threading.HandlerFactory;
import app.trivia.TriviaLoader;
import app.notify.UpdateNotifier;
import app.notify.UpdateNotifierFactory;
import app.leaderboard.AccountMoviesViewModel;
import app.leaderboard.AccountMoviesViewModelFactory;
import app.leaderboard.HomeViewModel;
import app.leaderboard.LeaderboardViewModel;
import app.leaderboard.MovieDetailViewModel;
import app.leaderboard.PeerProfileViewModel;
import app.leaderboard.PeerProfileViewModelFactory;
import app.leaderboard.UserMoviesViewModel;
import app.leaderboard.QueryAccumulatorViewModel;
import app.leaderboard.SearchViewModelProvider;
import app.leaderboard.SearchViewModel;
import app.leaderboard.SimilarMoviesViewModel;
import app.leaderboard.UserRecommendationVM;
import viewmodel.UserRecommendationVMFactory;

/**
 * Provider fields are public and non-final; the static nested subcomponents read them through
 * their selfParam, and only the constructor's two initialize calls assign them.
 */
public final class AppComponent implements Marker {
    /**
     * Refers to this same object; movieBuilder passes it on as the selfParam of each MovieBuilder
     * it creates.
     */
    public final AppComponent self;
    /**
     * Each provider field holds a Provider2 of the type in its generic argument, and each stays
     * null until initialize or initialize2 assigns it during construction.
     */
    public Provider2<AppDatabase> repository;
    public Provider2<AppService> networkClient;
    public Provider2<Handler> mainHandler;
    public Provider2<Handler> workerHandler;
    public Provider2<StorageLoader> eventBus;
    public Provider2<Context> appContext;
    public Provider2<AwardsLoader> databaseHelper;
    public Provider2<PeopleInitializer> preferenceStore;
    public Provider2<QuestionRepository> moviesProvider;
    public Provider2<QuizTitleRepository> fileCache;
    public Provider2<TriviaLoader> imageLoader;
    public Provider2<Gson> gson;
    public Provider2<Application> application;
    public Provider2<Cache> apiService;
    public Provider2<OkHttpClient> retrofit;
    public Provider2<Executor> executor;
    public Provider2<Retrofit> okHttpClient;
    public Provider2<ServerRestClient> authProvider;
    public Provider2<QuizPerformanceSync> movieDataSource;
    public Provider2<Context> activityContext;
    public Provider2<DbPrefInitTask> connectivityChecker;
    public Provider2<PrefsInitTask> networkMonitor;
    public Provider2<QuizController> movieRepository;
    public Provider2<DisplaySizeHelper> localizer;
    public Provider2<UserAccountManager> detailRepository;
    public Provider2<UserMovieManager> detailViewModelFactory;
    public Provider2<ProviderViewModel> requestHelper;
    public Provider2<GameSession> activityHost;
    public Provider2<ConfigProvider> configProvider;
    public Provider2<NotificationHelper> playbackHelper;
    public Provider2<MovieRepository> sessionFactory;
    public Provider2<UpdateNotifier> movieStatus;
    public Provider2<UserRecommendationVM> linkBuilder;
    public Provider2<AccountMoviesViewModel> commentsManager;
    public Provider2<AppInitializer> analytics;
    public Provider2<DataCache> resourceProvider;
    public Provider2<DataRepository> router;
    public Provider2<AppPrefs> playerProvider;

    /**
     * Construction order matters: initialize runs first because initialize2 passes fields such as
     * networkMonitor, authProvider, appContext and repository into new factories, and it would
     * hand them null if it ran first; networkMonitor.get() comes only after every provider exists.
     */
    public AppComponent(ApplicationHolder applicationHolderParam, AppModule appModule, Marker fragmentHost) {
        this.self = this;
        initialize(applicationHolderParam, appModule);
        initialize2();
        // The preferences exist from the start, so PrefsInitTask.getInstance() always has them.
        networkMonitor.get();
    }

    // Each factory is wrapped in a LazyProvider unless it already is one.
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationHolder applicationHolderParam, final AppModule appModuleParam) {
        // DatabaseModule.InstanceHolder.INSTANCE is a single static factory object, so every
        // AppComponent starts its repository provider from that same factory, and the wrap rule
        // applies to it as to the others.
        Provider2 databaseFactory = DatabaseModule.InstanceHolder.INSTANCE;
        Object uninitialized = LazyProvider.UNINITIALIZED;
        // The ternary is the wrap rule: an existing LazyProvider is kept as is, so no provider is
        // wrapped twice; because Provider2 is used raw, the compiler does not check that a factory
        // yields the field's declared type.
        this.repository = !(databaseFactory instanceof LazyProvider) ? new LazyProvider<>(databaseFactory) : databaseFactory;
        Provider2 networkClientFactory = new ProvidesFactory(applicationHolderParam, 0);
        this.networkClient = !(networkClientFactory instanceof LazyProvider) ? new LazyProvider<>(networkClientFactory) : networkClientFactory;
        // mainHandler's factory receives networkClient, which is why networkClient is assigned
        // first; passing a field before its assignment would pass null.
        Provider2 mainHandlerFactory = new DependencyProvider(applicationHolderParam, networkClient);
        this.mainHandler = !(mainHandlerFactory instanceof LazyProvider) ? new LazyProvider<>(mainHandlerFactory) : mainHandlerFactory;
        Provider2 workerHandlerFactory = new HandlerFactory(applicationHolderParam, 1);
        this.workerHandler = !(workerHandlerFactory instanceof LazyProvider) ? new LazyProvider<>(workerHandlerFactory) : workerHandlerFactory;
        // eventBus depends on both handler providers, which are assigned just above.
        Provider2 eventBusFactory = new PrefsProviderFactory(mainHandler, workerHandler, 1);
        this.eventBus = !(eventBusFactory instanceof LazyProvider) ? new LazyProvider<>(eventBusFactory) : eventBusFactory;
        // AwardsLoaderFactory appears twice. With the holder and 1 it fills the Context field
        // appContext, and with appContext and 0 it fills the AwardsLoader field databaseHelper.
        // The two uses differ only in arguments and trailing number yet fill fields of different
        // types, and since field types are not checked against the factory, a changed trailing
        // number still compiles.
        Provider2 appContextFactory = new AwardsLoaderFactory(applicationHolderParam, 1);
        this.appContext = !(appContextFactory instanceof LazyProvider) ? new LazyProvider<>(appContextFactory) : appContextFactory;
        Provider2 databaseHelperFactory = new AwardsLoaderFactory(appContext, 0);
        this.databaseHelper = !(databaseHelperFactory instanceof LazyProvider) ? new LazyProvider<>(databaseHelperFactory) : databaseHelperFactory;
        // appContext also feeds this factory and the next three, PeopleFactory and
        // app.trivia.ServiceFactory each with 0 and 1, so it must be assigned before all of them.
        Provider2 preferenceStoreFactory = new PeopleFactory(appContext, 0);
        this.preferenceStore = !(preferenceStoreFactory instanceof LazyProvider) ? new LazyProvider<>(preferenceStoreFactory) : preferenceStoreFactory;
        Provider2 moviesProviderFactory = new app.trivia.ServiceFactory(appContext, 1);
        this.moviesProvider = !(moviesProviderFactory instanceof LazyProvider) ? new LazyProvider<>(moviesProviderFactory) : moviesProviderFactory;
        Provider2 fileCacheFactory = new PeopleFactory(appContext, 1);
        this.fileCache = !(fileCacheFactory instanceof LazyProvider) ? new LazyProvider<>(fileCacheFactory) : fileCacheFactory;
        Provider2 imageLoaderFactory = new app.trivia.ServiceFactory(appContext, 0);
        this.imageLoader = !(imageLoaderFactory instanceof LazyProvider) ? new LazyProvider<>(imageLoaderFactory) : imageLoaderFactory;
        Provider2 gsonFactory = new GsonFactory(applicationHolderParam, 0);
        this.gson = !(gsonFactory instanceof LazyProvider) ? new LazyProvider<>(gsonFactory) : gsonFactory;
        Provider2 applicationFactory = new ProvidesFactory(applicationHolderParam, 1);
        this.application = !(applicationFactory instanceof LazyProvider) ? new LazyProvider<>(applicationFactory) : applicationFactory;
        // Networking chain, each step taking the previous provider: application gives apiService
        // (Cache), which gives retrofit (OkHttpClient), which together with gson and executor
        // gives okHttpClient (Retrofit), which gives authProvider (ServerRestClient).
        Provider2 apiServiceFactory = new CacheProvider(appModuleParam, application);
        this.apiService = !(apiServiceFactory instanceof LazyProvider) ? new LazyProvider<>(apiServiceFactory) : apiServiceFactory;
        Provider2 retrofitFactory = new RepositoryProvider(appModuleParam, apiService);
        this.retrofit = !(retrofitFactory instanceof LazyProvider) ? new LazyProvider<>(retrofitFactory) : retrofitFactory;
        // ExecutorFactory takes the AppModule and 2 rather than another provider, so executor has
        // no upstream provider in this graph.
        Provider2 executorFactory = new ExecutorFactory(appModuleParam, 2);
        this.executor = !(executorFactory instanceof LazyProvider) ? new LazyProvider<>(executorFactory) : executorFactory;
        Provider2 httpServiceFactory = new RetrofitFactory(appModuleParam, gson, retrofit, executor);
        this.okHttpClient = !(httpServiceFactory instanceof LazyProvider) ? new LazyProvider<>(httpServiceFactory) : httpServiceFactory;
        Provider2 authProviderFactory = new ApiServiceFactory(appModuleParam, okHttpClient);
        this.authProvider = !(authProviderFactory instanceof LazyProvider) ? new LazyProvider<>(authProviderFactory) : authProviderFactory;
        // movieDataSource is the first provider to combine the database, the worker handler and
        // the ServerRestClient chain, so it must follow authProvider.
        Provider2 movieDataSourceFactory = new QuizPerformanceSyncFactory(repository, workerHandler, authProvider, 0);
        this.movieDataSource = !(movieDataSourceFactory instanceof LazyProvider) ? new LazyProvider<>(movieDataSourceFactory) : movieDataSourceFactory;
        Provider2 activityContextFactory = new GsonFactory(applicationHolderParam, 1);
        this.activityContext = !(activityContextFactory instanceof LazyProvider) ? new LazyProvider<>(activityContextFactory) : activityContextFactory;
        // connectivityChecker (DbPrefInitTask) comes from repository, and networkMonitor
        // (PrefsInitTask) from appContext plus connectivityChecker; networkMonitor is the last
        // field initialize sets and the one the constructor calls get() on.
        Provider2 connectivityCheckerFactory = new app.trivia.ServiceFactory(repository, 2);
        this.connectivityChecker = !(connectivityCheckerFactory instanceof LazyProvider) ? new LazyProvider<>(connectivityCheckerFactory) : connectivityCheckerFactory;
        Provider2 networkMonitorFactory = new PrefsProviderFactory(appContext, connectivityChecker, 0);
        this.networkMonitor = !(networkMonitorFactory instanceof LazyProvider) ? new LazyProvider<>(networkMonitorFactory) : networkMonitorFactory;
    }

    /**
     * Second half of the graph: every factory here takes fields set in initialize or earlier in
     * this method, so a statement can move only to a point after the fields it reads.
     */
    @SuppressWarnings("unchecked")
    private void initialize2() {
        // QuizController's factory takes ten providers, all set in initialize; the arguments are
        // positional and raw-typed, so swapping two still compiles but hands the factory the wrong
        // provider.
        Provider2 movieRepositoryFactory = new QuizControllerFactory(activityContext, fileCache, databaseHelper,
                preferenceStore, imageLoader, eventBus, moviesProvider, movieDataSource, workerHandler, networkMonitor);
        this.movieRepository = !(movieRepositoryFactory instanceof LazyProvider) ? new LazyProvider<>(movieRepositoryFactory) : movieRepositoryFactory;
        Provider2 localizerFactory = new app.trivia.ServiceFactory(appContext, 3);
        this.localizer = !(localizerFactory instanceof LazyProvider) ? new LazyProvider<>(localizerFactory) : localizerFactory;
        // detailRepository (UserAccountManager) needs localizer from just above, plus
        // networkMonitor and authProvider; detailViewModelFactory and requestHelper in turn need
        // detailRepository.
        Provider2 detailRepositoryFactory = new ServiceFactory(localizer, networkMonitor, authProvider, 0);
        this.detailRepository = !(detailRepositoryFactory instanceof LazyProvider) ? new LazyProvider<>(detailRepositoryFactory) : detailRepositoryFactory;
        Provider2 userMovieManagerFactory = new RetrofitFactory(appContext, detailRepository, networkMonitor, authProvider);
        this.detailViewModelFactory = !(userMovieManagerFactory instanceof LazyProvider) ? new LazyProvider<>(userMovieManagerFactory) : userMovieManagerFactory;
        Provider2 requestHelperFactory = new DependencyProvider(networkMonitor, detailRepository, 1);
        this.requestHelper = !(requestHelperFactory instanceof LazyProvider) ? new LazyProvider<>(requestHelperFactory) : requestHelperFactory;
        // playerProvider, resourceProvider and router form a chain: AppPrefs feeds DataCache,
        // which with authProvider feeds DataRepository; router is then read by several later
        // factories and by several subcomponents.
        Provider2 playerProviderFactory = AppPrefsProvider.Holder.INSTANCE;
        this.playerProvider = !(playerProviderFactory instanceof LazyProvider) ? new LazyProvider<>(playerProviderFactory) : playerProviderFactory;
        Provider2 resourceProviderFactory = new AnalyticsProviderFactory(playerProvider, 1);
        this.resourceProvider = !(resourceProviderFactory instanceof LazyProvider) ? new LazyProvider<>(resourceProviderFactory) : resourceProviderFactory;
        Provider2 routerFactory = new DependencyProvider(resourceProvider, authProvider, 0);
        this.router = !(routerFactory instanceof LazyProvider) ? new LazyProvider<>(routerFactory) : routerFactory;
        // activityHost and configProvider come from static InstanceHolder objects and go through
        // ProviderUtil.wrap instead of the inline instanceof test.
        this.activityHost = ProviderUtil.wrap(ComponentFactory.InstanceHolder.instance);
        this.configProvider = ProviderUtil.wrap(ConfigModule.InstanceHolder.INSTANCE);
        // AppInitializerFactory takes thirty providers, and several, such as repository, eventBus
        // and networkMonitor, appear twice; every one must already be assigned, which is why this
        // comes after movieRepository, requestHelper, detailViewModelFactory and router.
        Provider2 analyticsFactory = new AppInitializerFactory(repository, eventBus, databaseHelper, preferenceStore,
                moviesProvider, fileCache, imageLoader, movieDataSource, movieRepository, detailRepository, workerHandler,
                requestHelper, networkMonitor, appContext, repository, eventBus, databaseHelper, preferenceStore,
                moviesProvider, fileCache, imageLoader, movieDataSource, movieRepository, detailRepository,
                detailViewModelFactory, networkMonitor, requestHelper, router, workerHandler, appContext);
        this.analytics = !(analyticsFactory instanceof LazyProvider) ? new LazyProvider<>(analyticsFactory) : analyticsFactory;
        // playbackHelper (NotificationHelper) uses activityHost, so it must follow the wrap of
        // ComponentFactory's instance.
        Provider2 playbackHelperFactory = new SwitchFactory(appContext, mainHandler, activityHost, 0);
        this.playbackHelper = !(playbackHelperFactory instanceof LazyProvider) ? new LazyProvider<>(playbackHelperFactory) : playbackHelperFactory;
        // sessionFactory (MovieRepository) must come before movieStatus, linkBuilder and
        // commentsManager, which all take it together with detailViewModelFactory.
        Provider2 sessionFactoryFactory = new RepositoryProvider(resourceProvider, authProvider, 0);
        this.sessionFactory = !(sessionFactoryFactory instanceof LazyProvider) ? new LazyProvider<>(sessionFactoryFactory) : sessionFactoryFactory;
        Provider2 movieStatusFactory = new UpdateNotifierFactory(playbackHelper, router, detailViewModelFactory, sessionFactory);
        this.movieStatus = !(movieStatusFactory instanceof LazyProvider) ? new LazyProvider<>(movieStatusFactory) : movieStatusFactory;
        Provider2 linkBuilderFactory = new UserRecommendationVMFactory(authProvider, detailViewModelFactory, sessionFactory,
                requestHelper, router, resourceProvider);
        this.linkBuilder = !(linkBuilderFactory instanceof LazyProvider) ? new LazyProvider<>(linkBuilderFactory) : linkBuilderFactory;
        Provider2 commentsManagerFactory = new AccountMoviesViewModelFactory(detailRepository, requestHelper,
                detailViewModelFactory, sessionFactory);
        this.commentsManager = !(commentsManagerFactory instanceof LazyProvider) ? new LazyProvider<>(commentsManagerFactory) : commentsManagerFactory;
    }

    /**
     * Each call returns a new MovieBuilder bound to this component, with a null module argument;
     * the builder itself holds no providers.
     */
    public Callbacks.Callback movieBuilder() {
        return new MovieBuilder(self, null);
    }

    /**
     * Per-screen scope around UserMoviesViewModel; it reads the parent's router,
     * detailViewModelFactory and sessionFactory, so the parent must be fully constructed first.
     */
    public static final class ProfileSubcomponent implements Marker {
        public final AppComponent self;
        public Provider2<UserMoviesViewModel> profileViewModelProvider;

        @SuppressWarnings("unchecked")
        public ProfileSubcomponent(AppComponent selfParam, Marker profileModuleParam) {
            this.self = selfParam;
            // SwitchFactory with 1 fills the UserMoviesViewModel provider here, while AppComponent
            // uses the same class with 0 for playbackHelper.
            Provider2 profileViewModelFactory = new SwitchFactory(selfParam.router, selfParam.detailViewModelFactory,
                    selfParam.sessionFactory, 1);
            Object uninitialized = LazyProvider.UNINITIALIZED;
            this.profileViewModelProvider = !(profileViewModelFactory instanceof LazyProvider) ? new LazyProvider<>(profileViewModelFactory) : profileViewModelFactory;
        }
    }

    /**
     * Like ListSubcomponent, HomeSubcomponent and SplashSubcomponent, this keeps only the parent
     * reference and builds no providers.
     */
    public static final class SettingsSubcomponent implements Marker {
        public final AppComponent self;

        public SettingsSubcomponent(AppComponent selfParam, Marker hashUtilsParam) {
            this.self = selfParam;
        }
    }

    public static final class ListSubcomponent implements Marker {
        public final AppComponent self;

        public ListSubcomponent(AppComponent selfParam, Marker listModuleParam) {
            this.self = selfParam;
        }
    }

    /**
     * Per-screen scope for MovieDetailActivity: the title and arguments passed in are held in
     * InstanceProvider objects and fed, with the parent's router, to the presenter's factory, and
     * inject then copies the results into the activity.
     */
    public static final class MovieDetailSubcomponent implements MovieDetailComponent {
        public final AppComponent self;
        public Provider2<String> titleProvider;
        public Provider2<MovieInfoSmallDto> argumentsProvider;
        public Provider2<MovieDetailViewModel> presenterProvider;

        @SuppressWarnings("unchecked")
        public MovieDetailSubcomponent(AppComponent selfParam, String titleParam, MovieInfoSmallDto argumentsParam,
                Marker movieDetailModuleParam) {
            this.self = selfParam;
            // The assignment inside the cast stores the same InstanceProvider in titleProvider and
            // in the local, which the presenter factory receives.
            InstanceProvider titleFactory = (InstanceProvider) (titleProvider = new InstanceProvider<>(titleParam));
            InstanceProvider argumentsFactory;
            // A null argumentsParam maps to the static InstanceProvider.NULL_INSTANCE instead of a
            // new wrapper, so every null argument yields that same object.
            if (argumentsParam == null) {
                argumentsFactory = InstanceProvider.NULL_INSTANCE;
            } else {
                argumentsFactory = new InstanceProvider<>(argumentsParam);
            }
            this.argumentsProvider = argumentsFactory;
            // ServiceFactory with 1 fills the MovieDetailViewModel provider from router, title and
            // arguments; AppComponent uses the same class with 0 for detailRepository.
            Provider2 presenterFactory = new ServiceFactory(selfParam.router, titleFactory, argumentsFactory, 1);
            Object uninitialized = LazyProvider.UNINITIALIZED;
            this.presenterProvider = !(presenterFactory instanceof LazyProvider) ? new LazyProvider<>(presenterFactory) : presenterFactory;
        }

        @Override
        public void inject(MovieDetailActivity instance) {
            instance.presenter = presenterProvider.get();
            instance.movieRepository = self.detailViewModelFactory.get();
        }
    }

    /**
     * Per-screen scope for a peer profile, created by MovieBuilder.createMovieDetail; it handles
     * the title and nullable arguments as MovieDetailSubcomponent does, but its
     * PeerProfileViewModel factory also takes five parent providers.
     */
    public static final class PlayerSubcomponent implements Callbacks {
        public final AppComponent self;
        public Provider2<String> titleProvider;
        public Provider2<UserInfoDto> argumentsProvider;
        public Provider2<PeerProfileViewModel> presenterProvider;

        @SuppressWarnings("unchecked")
        public PlayerSubcomponent(AppComponent selfParam, String titleParam, UserInfoDto argumentsParam, Marker widgetParam) {
            this.self = selfParam;
            InstanceProvider titleFactory = (InstanceProvider) (titleProvider = new InstanceProvider<>(titleParam));
            // The ternary picks NULL_INSTANCE for a null UserInfoDto, so a call to
            // createMovieDetail with a null argument still gets that shared provider object in
            // argumentsProvider.
            InstanceProvider argumentsFactory = (InstanceProvider) (argumentsProvider = argumentsParam == null
                    ? InstanceProvider.NULL_INSTANCE : new InstanceProvider<>(argumentsParam));
            Provider2 presenterFactory = new PeerProfileViewModelFactory(titleFactory, argumentsFactory,
                    selfParam.detailRepository, selfParam.authProvider, selfParam.router,
                    selfParam.detailViewModelFactory, selfParam.sessionFactory);
            Object uninitialized = LazyProvider.UNINITIALIZED;
            this.presenterProvider = !(presenterFactory instanceof LazyProvider) ? new LazyProvider<>(presenterFactory) : presenterFactory;
        }
    }

    public static final class HomeSubcomponent implements Marker {
        public final AppComponent self;

        public HomeSubcomponent(AppComponent selfParam, Marker homeModuleParam) {
            this.self = selfParam;
        }
    }

    public static final class CommentSubcomponent implements Marker {
        public final AppComponent self;
        public Provider2<SimilarMoviesViewModel> commentsProvider;

        @SuppressWarnings("unchecked")
        public CommentSubcomponent(AppComponent selfParam, TextJoiner textJoinerParam) {
            this.self = selfParam;
            // PrefsProviderFactory with 2 fills the SimilarMoviesViewModel provider from the
            // parent's router and requestHelper; initialize uses the same class with 0 and 1.
            Provider2 commentsFactory = new PrefsProviderFactory(selfParam.router, selfParam.requestHelper, 2);
            Object uninitialized = LazyProvider.UNINITIALIZED;
            this.commentsProvider = !(commentsFactory instanceof LazyProvider) ? new LazyProvider<>(commentsFactory) : commentsFactory;
        }
    }

    public static final class HistorySubcomponent implements Marker {
        public final AppComponent self;
        public Provider2<SearchViewModel> historyProvider;

        @SuppressWarnings("unchecked")
        public HistorySubcomponent(AppComponent selfParam, Marker historyModuleParam) {
            this.self = selfParam;
            // RepositoryProvider with 1 fills the SearchViewModel provider from router and
            // resourceProvider; initialize2's sessionFactory uses that class with 0.
            Provider2 historyFactory = new RepositoryProvider(selfParam.router, selfParam.resourceProvider, 1);
            Object uninitialized = LazyProvider.UNINITIALIZED;
            this.historyProvider = !(historyFactory instanceof LazyProvider) ? new LazyProvider<>(historyFactory) : historyFactory;
        }
    }

    public static final class SplashSubcomponent implements Marker {
        public final AppComponent self;

        public SplashSubcomponent(AppComponent selfParam, Marker splashModuleParam) {
            this.self = selfParam;
        }
    }

    public static final class FavoriteSubcomponent implements Marker {
        public final AppComponent self;
        public Provider2<LeaderboardViewModel> favoriteProvider;

        @SuppressWarnings("unchecked")
        public FavoriteSubcomponent(AppComponent selfParam, Marker favoriteModuleParam) {
            this.self = selfParam;
            // This factory and DetailSubcomponent's statusProvider factory take identical
            // arguments but are separate factory and provider objects, one per subcomponent
            // instance.
            Provider2 favoriteFactory = new QuizPerformanceSyncFactory(selfParam.detailRepository, selfParam.authProvider,
                    selfParam.router, 2);
            Object uninitialized = LazyProvider.UNINITIALIZED;
            this.favoriteProvider = !(favoriteFactory instanceof LazyProvider) ? new LazyProvider<>(favoriteFactory) : favoriteFactory;
        }
    }

    public static final class DetailSubcomponent implements Marker {
        public final AppComponent self;
        public Provider2<UserPropertyLogger> imageProvider;
        public Provider2<HomeViewModel> actionProvider;
        public Provider2<LeaderboardViewModel> statusProvider;

        @SuppressWarnings("unchecked")
        public DetailSubcomponent(AppComponent selfParam, Marker stringUtilsParam) {
            this.self = selfParam;
            // imageProvider uses AnalyticsProviderFactory with appContext and 0 and goes through
            // ProviderUtil.wrap; resourceProvider in AppComponent uses the same class with
            // playerProvider and 1.
            this.imageProvider = ProviderUtil.wrap(new AnalyticsProviderFactory(selfParam.appContext, 0));
            // actionProvider (HomeViewModel) and statusProvider (LeaderboardViewModel) both come
            // from QuizPerformanceSyncFactory, with trailing numbers 1 and 2; initialize uses 0
            // for movieDataSource.
            Provider2 actionFactory = new QuizPerformanceSyncFactory(selfParam.router, selfParam.detailViewModelFactory,
                    selfParam.sessionFactory, 1);
            Object uninitialized = LazyProvider.UNINITIALIZED;
            this.actionProvider = !(actionFactory instanceof LazyProvider) ? new LazyProvider<>(actionFactory) : actionFactory;
            Provider2 statusFactory = new QuizPerformanceSyncFactory(selfParam.detailRepository, selfParam.authProvider,
                    selfParam.router, 2);
            this.statusProvider = !(statusFactory instanceof LazyProvider) ? new LazyProvider<>(statusFactory) : statusFactory;
        }
    }

    public static final class ReviewSubcomponent implements Marker {
        public ReviewSubcomponent(AppComponent selfParam, ResultCode resultCodeParam) {}
    }

    public static final class LoginSubcomponent implements Marker {
        public final AppComponent self;
        public Provider2<QueryAccumulatorViewModel> loginProvider;

        @SuppressWarnings("unchecked")
        public LoginSubcomponent(AppComponent selfParam, Marker loginModuleParam) {
            this.self = selfParam;
            // loginProvider starts from SearchViewModelProvider.SingletonHolder.instance, a single
            // static factory, and is wrapped like the rest unless that object is already a
            // LazyProvider.
            Provider2 loginFactory = SearchViewModelProvider.SingletonHolder.instance;
            Object uninitialized = LazyProvider.UNINITIALIZED;
            this.loginProvider = !(loginFactory instanceof LazyProvider) ? new LazyProvider<>(loginFactory) : loginFactory;
        }
    }

    /**
     * Each instance is tied to one AppComponent and creates a new PlayerSubcomponent for each
     * createMovieDetail call.
     */
    public static final class MovieBuilder implements Callbacks.Callback {
        public final AppComponent self;

        public MovieBuilder(AppComponent selfParam, Marker movieBuilderModuleParam) {
            this.self = selfParam;
        }

        /**
         * transactionFilter becomes the PlayerSubcomponent's title and movieInfo its arguments;
         * each call builds a new subcomponent with a fresh presenter factory.
         */
        public Callbacks createMovieDetail(String transactionFilter, UserInfoDto movieInfo) {
            // The widget is null; a null movieInfo gives the subcomponent the NULL_INSTANCE
            // arguments provider.
            return new PlayerSubcomponent(self, transactionFilter, movieInfo, null);
        }
    }
}
