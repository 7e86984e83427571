package app.data

/**
 * Forwards quizId to the top-100 leaderboard endpoint and returns its response unchanged.
 */
suspend fun quizLeaderboardTop100Continuation(repository: DataRepository, quizId: String): Any? {
   return repository.serverRestClient.api.getQuizLeaderboardTop100(quizId)
}

/** The fetcher form of [quizLeaderboardTop100Continuation], as the view models pass it to a loader. */
class QuizLeaderboardTop100Continuation(private val repository: DataRepository, private val quizId: String) : suspend () -> Any? {
    override suspend fun invoke(): Any? = quizLeaderboardTop100Continuation(repository, quizId)
}
