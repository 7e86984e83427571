/*
 * Fills the owning fragment's input field with the title of the tapped suggestion, after logging
 * the position.
 */
package app.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import app.home.SearchSuggestionAdapter;

public final class PositionClickListener implements AdapterView.OnItemClickListener {
    public final QuizRoundFragment owner;
    public final SearchSuggestionAdapter items;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        QuizRoundFragment owner = this.owner;
        SearchSuggestionAdapter items = this.items;
        owner.logger.log("clicked on position %s", position);

        // The position indexes the adapter's suggestions directly, so it must be within that list.
        String text = items.suggestions.get(position).getTitle();
        owner.binding.inputTxt.setText(text);
    }

    public PositionClickListener(QuizRoundFragment searchFragment, SearchSuggestionAdapter suggestionAdapter) {
        owner = searchFragment;
        items = suggestionAdapter;
    }
}
