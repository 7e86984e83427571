package app.data

/**
 * Forwards emotion to the top-movies endpoint and returns its response unchanged.
 */
suspend fun emotionTopMoviesContinuation(repository: DataRepository, emotion: String): Any? {
   return repository.serverRestClient.api.getEmotionTopMoviesList(emotion)
}

/** The fetcher form of [emotionTopMoviesContinuation], as the view models pass it to a loader. */
class EmotionTopMoviesContinuation(private val repository: DataRepository, private val emotion: String) : suspend () -> Any? {
    override suspend fun invoke(): Any? = emotionTopMoviesContinuation(repository, emotion)
}
