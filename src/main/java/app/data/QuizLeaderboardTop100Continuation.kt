package app.data

/**
 * Forwards quizId to the top-100 leaderboard endpoint and returns its response unchanged.
 */
suspend fun quizLeaderboardTop100Continuation(repository: DataRepository, quizId: String): Any? {
   return repository.serverRestClient.api.getQuizLeaderboardTop100(quizId)
}
