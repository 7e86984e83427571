/*
 * Wraps the title autocomplete API call for the query as an untyped suspend block.
 */
package app.data

class TitleAutoCompleteCoroutine(
    val repository: DataRepository,
    val query: String,
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        return repository.serverRestClient.api.titleAutoComplete(query)
    }
}
