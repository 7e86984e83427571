package app.data

/**
 * Forwards quizId to the leaderboard endpoint and returns its response unchanged.
 */
suspend fun quizLeaderboardContinuation(repository: DataRepository, quizId: String): Any? {
   return repository.serverRestClient.api.getQuizLeaderboard(quizId)
}

/** The fetcher form of [quizLeaderboardContinuation], as the view models pass it to a loader. */
class QuizLeaderboardContinuation(private val repository: DataRepository, private val quizId: String) : suspend () -> Any? {
    override suspend fun invoke(): Any? = quizLeaderboardContinuation(repository, quizId)
}
