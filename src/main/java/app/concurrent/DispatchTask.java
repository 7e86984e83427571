package app.concurrent;

import app.dto.SearchRequestDto;
import app.home.SearchSuggestionAdapter;

import java.util.ArrayList;

/** Work handed to the main thread; kind says what target and value are. */
public final class DispatchTask implements Runnable {
    public final Object target;
    public final Object value;
    public final int kind;

    public DispatchTask(Object target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                // A search answer (a null body after a failure): show it and tell the host.
                SearchSuggestionAdapter adapter = (SearchSuggestionAdapter) target;
                SearchRequestDto body = (SearchRequestDto) value;
                adapter.suggestions = body == null || body.items == null ? new ArrayList<>() : body.items;
                adapter.notifyDataSetChanged();
                if (adapter.host != null) {
                    adapter.host.onSearchResults(adapter.lastQuery, adapter.suggestions);
                }
                break;
            }
            default:
                break;
        }
    }
}
