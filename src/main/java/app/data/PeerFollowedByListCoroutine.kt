/*
 * Wraps the REST client's getPeerFollowedBy call for one user id as a suspend fetcher with an
 * untyped result.
 */
package app.data

class PeerFollowedByListCoroutine(private val repository: DataRepository, private val userId: String) : suspend () -> Any? {
    override suspend fun invoke(): Any? = repository.serverRestClient.api.getPeerFollowedBy(userId)
}
