package app.home;

import app.concurrent.DispatchTask;
import app.dto.SearchRequestDto;
import logging.Logger2;

/**
 * Both outcomes post to the main thread. A failure posts the same task with a null body, so the
 * main thread hears back either way.
 */
public class SearchSuggestionCallback implements xg.d_2<SearchRequestDto> {

    public final SearchSuggestionAdapter adapter;

    public SearchSuggestionCallback(SearchSuggestionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(xg.b_2<SearchRequestDto> call, xg.x_2<SearchRequestDto> response) {
        SearchRequestDto body = response.b;
        adapter.mainHandler.post(new DispatchTask(adapter, body, 2));
    }

    @Override
    public void b(xg.b_2<SearchRequestDto> call, Throwable t) {
        adapter.mainHandler.post(new DispatchTask(adapter, null, 2));
        Logger2.log(call.v().b + " : FAILED");
    }
}
