/*
 * Retrofit builds this interface's implementation from its annotations. A method's verb and
 * relative path join the base URL, @Path values fill the braces, @Query values are appended and
 * @Body values go through the converter. Methods that return Call give back a request that the
 * caller must enqueue or execute itself. Suspend methods run the request when called and return
 * the decoded body, throwing on a transport failure or a non-2xx response. Several groups share a
 * path and differ only in verb or suffix, and each group returns the same DTO type.
 */
package api

import app.dto.ConfigResponse
import app.dto.AutocompleteDto
import app.dto.EmotionListDto
import app.dto.IpConfigDto
import app.dto.MovieListResponse
import app.dto.UserInfoDto
import app.dto.ExtraDto
import app.dto.MovieCollection
import app.dto.MovieDetailDto
import app.dto.MovieEmotionResultDto
import app.dto.MovieInfoListDto
import app.dto.MovieProvidersDto
import app.dto.MovieVideoList
import app.dto.MyPeerConnectionsDto
import app.dto.PeerListDto
import app.dto.QuizLeaderboardDto
import app.dto.ReactsPage
import app.dto.SearchRequestDto
import app.dto.SearchResultDto
import app.dto.TopMoviesListDto
import app.dto.TrailersDto
import app.dto.UserDetailDto
import app.quiz.QuizPerformance
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The app's REST interface, rebuilt from its call sites: one method per distinct call. The paths
 * are this rebuild's own; the server replacement in stubs/stubserver serves them. Every request
 * also carries the "country" query parameter and, when signed in, the X-Auth-Token header
 * (app.di2.AuthHeaderInterceptor).
 */
interface ApiService {
    // Start-up configuration (the splash screen, SplashConfigCallback)
    @GET("config")
    fun getConfig(): Call<ConfigResponse>

    /**
     * page picks which page of trailers to fetch, and the whole response body decodes to one
     * TrailersDto.
     */
    @GET("trailers/latest")
    suspend fun getLatestTrailers(@Query("page") page: Int): TrailersDto

    // Search suggestions (SearchSuggestionAdapter)
    @GET("search")
    fun search(@Query("q") query: String): Call<SearchRequestDto>

    // Quiz performances (QuizPerformanceSync, DispatchRunnable)
    @POST("quiz/performances/sync")
    fun syncPerformance(@Body performances: @JvmSuppressWildcards Collection<QuizPerformance>): Call<List<QuizPerformance>>

    /**
     * This sends one performance and decodes one QuizPerformance back, while syncPerformance above
     * sends a collection and decodes a list.
     */
    @POST("quiz/performances")
    fun postPerformance(@Body performance: QuizPerformance): Call<QuizPerformance>

    // Follow and unfollow a peer (the peer profile's add / added buttons)
    @PUT("peers/{peerId}/follow")
    suspend fun followPeer(@Path("peerId") peerId: String): MyPeerConnectionsDto

    /**
     * This is the same path as followPeer, and only the verb differs. Both decode a
     * MyPeerConnectionsDto, so either call can refresh the same view state.
     */
    @DELETE("peers/{peerId}/follow")
    suspend fun unfollowPeer(@Path("peerId") peerId: String): MyPeerConnectionsDto

    @GET("emotions")
    suspend fun getEmotionList(): EmotionListDto

    @GET("movies/{movieId}")
    suspend fun getMovieDetail(@Path("movieId") movieId: String): MovieDetailDto

    @GET("movies/{movieId}/emotions")
    suspend fun getMovieEmotions(@Path("movieId") movieId: String): MovieEmotionResultDto

    /**
     * The reactions come in pages, with page sent as a query parameter, like getLatestTrailers.
     */
    @GET("movies/{movieId}/reactions")
    suspend fun getMovieReactions(@Path("movieId") movieId: String, @Query("page") page: Int): ReactsPage

    @GET("lists/popular")
    suspend fun getPopularMovies(): TopMoviesListDto

    /**
     * movieIds goes out as one query string, so callers join several ids themselves. When
     * platforms is null, Retrofit leaves that parameter out of the URL.
     */
    @GET("similar")
    suspend fun getSimilarMovies(@Query("ids") movieIds: String, @Query("platforms") platforms: String?): SearchResultDto

    /**
     * The body comes back as a plain String rather than a DTO, so parsing the home lists falls to
     * the caller.
     */
    @GET("lists/home")
    suspend fun getHomeTopMoviesListsString(): String

    @GET("lists/latest-popular")
    suspend fun getLatestPopularMovies(): TopMoviesListDto

    @GET("lists/latest")
    suspend fun getLatestMoviesList(): TopMoviesListDto

    @GET("movies/{movieId}/videos")
    suspend fun getMovieVideos(@Path("movieId") movieId: String): MovieVideoList

    @GET("collections/{collectionId}")
    suspend fun getMovieCollection(@Path("collectionId") collectionId: String): MovieCollection

    /**
     * The emotion value fills a path segment, which Retrofit URL-encodes by default.
     */
    @GET("emotions/{emotion}/top")
    suspend fun getEmotionTopMoviesList(@Path("emotion") emotion: String): TopMoviesListDto

    @GET("quiz/leaderboard/{countryCode}")
    suspend fun getQuizLeaderboard(@Path("countryCode") countryCode: String): QuizLeaderboardDto

    /**
     * This has the same countryCode path as getQuizLeaderboard with a /top100 suffix, and it
     * decodes to the same QuizLeaderboardDto.
     */
    @GET("quiz/leaderboard/{countryCode}/top100")
    suspend fun getQuizLeaderboardTop100(@Path("countryCode") countryCode: String): QuizLeaderboardDto

    // The titles offered for autocomplete in title search (SearchViewModel.historyLazy)
    @GET("titles/autocomplete")
    suspend fun getAutocompleteTitles(): AutocompleteDto

    /**
     * This sends the same q parameter as search above, but on a different path, and it suspends
     * and returns the body instead of a Call.
     */
    @GET("search/autocomplete")
    suspend fun titleAutoComplete(@Query("q") query: String): SearchRequestDto

    @GET("peers/{puid}")
    suspend fun getPeerProfile(@Path("puid") puid: String): UserDetailDto

    /**
     * The watchlist, ratings and watching endpoints of a peer all decode to ExtraDto, so one DTO
     * type carries any of these lists.
     */
    @GET("peers/{puid}/watchlist")
    suspend fun getPeerWatchlist(@Path("puid") puid: String): ExtraDto

    @GET("peers/{puid}/ratings")
    suspend fun getPeerRatelist(@Path("puid") puid: String): ExtraDto

    @GET("peers/{puid}/watching")
    suspend fun getPeerWatchingList(@Path("puid") puid: String): ExtraDto

    @GET("peers/{puid}/following")
    suspend fun getPeerFollowingList(@Path("puid") puid: String): PeerListDto

    @GET("peers/{puid}/followers")
    suspend fun getPeerFollowedBy(@Path("puid") puid: String): PeerListDto

    /**
     * This is a GET on the peer's connection, so it reads the state without changing it, and it
     * returns the same DTO as the follow and unfollow calls.
     */
    @GET("peers/{peerId}/connection")
    suspend fun fetchPeerConnection(@Path("peerId") peerId: String): MyPeerConnectionsDto

    /**
     * The return type is Unit, so only success matters. A failed request surfaces as the exception
     * the suspend call throws.
     */
    @POST("peers/{peerId}/views")
    suspend fun addView(@Path("peerId") peerId: String): Unit

    /**
     * ids is a single query string for several movies, as in getProviderForMovies and
     * getMoviesEmotions below. The last of these decodes to a list.
     */
    @GET("movies/info")
    suspend fun getMovieInfos(@Query("ids") movieIds: String): MovieInfoListDto

    @GET("movies/providers")
    suspend fun getProviderForMovies(@Query("ids") movieIds: String): MovieProvidersDto

    @GET("movies/emotions")
    suspend fun getMoviesEmotions(@Query("ids") movieIds: String): List<MovieEmotionResultDto>

    // The user's account and movie lists (account/UserAccountManager, account/UserMovieManager)

    @GET("ipconfig")
    suspend fun getIpConfig(): IpConfigDto

    /**
     * The converter serializes userInfo as the request body, and the answer decodes to a
     * UserDetailDto.
     */
    @POST("user/info")
    suspend fun updateUserInfo(@Body userInfo: UserInfoDto): UserDetailDto

    /**
     * updateTime is sent as a Long query parameter. removeFromWatchlist and removeRating take the
     * same parameter alongside the movie path.
     */
    @PUT("user/watchlist/{movieId}")
    suspend fun addToWatchlist(@Path("movieId") movieId: String, @Query("updateTime") updateTime: Long): Unit

    @DELETE("user/watchlist/{movieId}")
    suspend fun removeFromWatchlist(@Path("movieId") movieId: String, @Query("updateTime") updateTime: Long): Unit

    /**
     * The path value comes from the link parameter. rating is sent as a string and ratingTimestamp
     * as a Long.
     */
    @PUT("user/ratings/{movieId}")
    suspend fun rateMovie(@Path("movieId") link: String, @Query("rating") rating: String, @Query("ratingTimestamp") ratingTimestamp: Long): Unit

    @DELETE("user/ratings/{movieId}")
    suspend fun removeRating(@Path("movieId") movieId: String, @Query("updateTime") updateTime: Long): Unit

    /**
     * This posts userData to the watchlist sync path, in the same shape as syncRatelist and
     * syncWatchingList. The list goes in the body, diligentWorker is a true/false query parameter,
     * and the answer decodes to a MovieListResponse.
     */
    @POST("user/watchlist/sync")
    suspend fun getWatchlist(@Body userData: MovieListResponse, @Query("diligentWorker") diligentWorker: Boolean): MovieListResponse

    @POST("user/ratings/sync")
    suspend fun syncRatelist(@Body userData: MovieListResponse, @Query("diligentWorker") diligentWorker: Boolean): MovieListResponse

    @POST("user/watching/sync")
    suspend fun syncWatchingList(@Body userData: MovieListResponse, @Query("diligentWorker") diligentWorker: Boolean): MovieListResponse

    @GET("user/recommendations")
    suspend fun getRecommendations(): MovieListResponse

    /**
     * reactionState is sent as a Long query parameter on the movie's viewed path.
     */
    @POST("user/recommendations/{movieId}/viewed")
    suspend fun recordViewed(@Path("movieId") movieId: String, @Query("reactionState") reactionState: Long): Unit
}
