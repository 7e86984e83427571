/*
 * Retrofit callback for the suggestion search. On success and on failure alike it posts a
 * DispatchTask with code 2 to the adapter's main handler, so the result is handled on the main
 * thread. The task gets the response body on success and null on failure.
 */
package app.home;

import app.concurrent.DispatchTask;
import app.dto.SearchRequestDto;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import logging.Logger2;

public class SearchSuggestionCallback implements Callback<SearchRequestDto> {

    public final SearchSuggestionAdapter adapter;

    public SearchSuggestionCallback(SearchSuggestionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(Call<SearchRequestDto> call, Response<SearchRequestDto> response) {
        // Retrofit returns a null body for a non-successful response, so DispatchTask can receive
        // null from this path too.
        SearchRequestDto body = response.body();
        adapter.mainHandler.post(new DispatchTask(adapter, body, 2));
    }

    @Override
    public void onFailure(Call<SearchRequestDto> call, Throwable t) {
        adapter.mainHandler.post(new DispatchTask(adapter, null, 2));
        // Only the request URL is logged; the Throwable is not recorded.
        Logger2.log(call.request().url() + " : FAILED");
    }
}
