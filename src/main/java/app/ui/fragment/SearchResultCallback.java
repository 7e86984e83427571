/*
 * Receives movie search responses for a quiz round and passes the top result's title to the
 * round's answer check. Each response lowers the fragment's count of pending searches, and the
 * loading indicator is hidden when none remain or when the response matches the current input.
 */
package app.ui.fragment;

import android.view.View;

import app.dto.MovieInfoSmallDto;
import app.home.SearchResultListener;

import java.util.List;

public class SearchResultCallback implements SearchResultListener {

    public final QuizRoundFragment fragment;

    public SearchResultCallback(QuizRoundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSearchResults(String lastQuery, List<MovieInfoSmallDto> results) {
        // Responses that arrive after the round stops being active change nothing, not even the
        // pending count.
        if(!fragment.isActive()) return;

        fragment.attemptCount--;

        // Keeps the count from going below zero when more responses arrive than were counted.
        if(fragment.attemptCount < 0) {
            fragment.attemptCount = 0;
        }

        if(fragment.attemptCount == 0 ||    // No pending requests left, hide the progress indicator
            ( lastQuery != null && fragment.binding.inputTxt.getText().toString().trim().toLowerCase().equals(lastQuery) ) // Response belongs to the current input
        ) {
            fragment.binding.loaderCheckingAns.setVisibility(View.INVISIBLE);
        }

        if(results != null && !results.isEmpty()) {
            // Only the first result is checked; a null or empty list leaves the answer unchecked.
            QuizRoundFragment.checkAnswer(fragment, results.get(0).getTitle());
        }
    }
}
