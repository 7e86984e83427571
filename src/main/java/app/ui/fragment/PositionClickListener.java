package app.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import app.home.SearchSuggestionAdapter;

public final class PositionClickListener implements AdapterView.OnItemClickListener {
    public final SearchFragment owner;
    public final SearchSuggestionAdapter items;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SearchFragment owner = this.owner;
        SearchSuggestionAdapter items = this.items;
        final int defaultPosition = SearchFragment.DEFAULT_POSITION;
        owner.logger.logFormat("clicked on position %s", position);

        // The clicked position is used directly as an index into suggestions, so the adapter must
        // list suggestions in that same order.
        String text = items.suggestions.get(position).getName();
        owner.binding.queryInput.setText(text);
    }

    public PositionClickListener(SearchFragment searchFragment, SearchSuggestionAdapter suggestionAdapter) {
        owner = searchFragment;
        items = suggestionAdapter;
    }
}
