package app.data

/**
 * Forwards emotion to the top-movies endpoint and returns its response unchanged.
 */
suspend fun emotionTopMoviesContinuation(repository: DataRepository, emotion: String): Any? {
   return repository.serverRestClient.api.getEmotionTopMoviesList(emotion)
}
