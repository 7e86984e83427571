package api

import app.dto.ConfigResponse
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

import retrofit2.Call
import retrofit2.http.GET

/**
 * The app's REST interface, rebuilt from its call sites. Other helpers add the methods their
 * files call.
 */
interface ApiService {
    suspend fun getEmotionList(): EmotionListDto

    suspend fun getLatestTrailers(page: Int): TrailersDto

    suspend fun getMovieDetail(movieId: String): MovieDetailDto

    suspend fun getMovieEmotions(movieId: String): MovieEmotionResultDto

    suspend fun getMovieReactions(movieId: String, page: Int): ReactsPage

    suspend fun getPopularMovies(): TopMoviesListDto

    suspend fun getSimilarMovies(movieIds: String, platforms: String?): SearchResultDto

    suspend fun getHomeTopMoviesListsString(): String

    suspend fun getLatestPopularMovies(): TopMoviesListDto

    suspend fun getLatestMoviesList(): TopMoviesListDto

    suspend fun getMovieVideos(movieId: String): MovieVideoList

    suspend fun getMovieCollection(collectionId: String): MovieCollection

    suspend fun getEmotionTopMoviesList(emotion: String): TopMoviesListDto

    suspend fun getQuizLeaderboard(countryCode: String): QuizLeaderboardDto

    suspend fun getQuizLeaderboardTop100(countryCode: String): QuizLeaderboardDto

    suspend fun titleAutoComplete(query: String): SearchRequestDto

    suspend fun getPeerProfile(puid: String): UserDetailDto

    suspend fun getPeerWatchlist(puid: String): ExtraDto

    suspend fun getPeerRatelist(puid: String): ExtraDto

    suspend fun getPeerWatchingList(puid: String): PeerListDto

    suspend fun getPeerFollowingList(puid: String): PeerListDto

    suspend fun getPeerFollowedBy(puid: String): PeerListDto

    suspend fun fetchPeerConnection(peerId: String): MyPeerConnectionsDto

    suspend fun addView(peerId: String): Any?

    suspend fun getMovieInfos(movieIds: String): MovieInfoListDto

    suspend fun getProviderForMovies(movieIds: String): MovieProvidersDto

    suspend fun getMoviesEmotions(movieIds: String): List<MovieEmotionResultDto>

    // The user's account and movie lists (account/UserAccountManager, account/UserMovieManager)

    suspend fun getIpConfig(): IpConfigDto

    suspend fun updateUserInfo(userInfo: UserInfoDto): UserDetailDto

    suspend fun addToWatchlist(movieId: String, updateTime: Long): Unit

    suspend fun removeFromWatchlist(movieId: String, updateTime: Long): Unit

    suspend fun rateMovie(link: String, rating: String, ratingTimestamp: Long): Unit

    suspend fun removeRating(movieId: String, updateTime: Long): Unit

    suspend fun getWatchlist(userData: MovieListResponse, diligentWorker: Boolean): MovieListResponse

    suspend fun syncRatelist(userData: MovieListResponse, diligentWorker: Boolean): MovieListResponse

    suspend fun syncWatchingList(userData: MovieListResponse, diligentWorker: Boolean): MovieListResponse

    suspend fun getRecommendations(): MovieListResponse

    suspend fun recordViewed(movieId: String, reactionState: Long): Unit

    /** Server config read by the splash screen (SplashConfigCallback). */
    @GET("config")
    fun getConfig(): Call<ConfigResponse>
}
