package app.data

/**
 * Forwards quizId to the leaderboard endpoint and returns its response unchanged.
 */
suspend fun quizLeaderboardContinuation(repository: DataRepository, quizId: String): Any? {
   return repository.serverRestClient.api.getQuizLeaderboard(quizId)
}
