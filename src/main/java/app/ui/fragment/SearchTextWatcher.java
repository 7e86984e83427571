/*
 * Reacts to each edit of the quiz answer field by updating the character count and checking the
 * current text as an answer. The two other TextWatcher callbacks do nothing.
 */
package app.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

public class SearchTextWatcher implements TextWatcher {

    public final QuizRoundFragment fragment;

    public SearchTextWatcher(QuizRoundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.logger.debug("Received new input : %s", s);

        // After the round finishes, input is still logged but is no longer counted or checked.
        if(fragment.isFinished) return;

        fragment.updateCharCount();
        QuizRoundFragment.checkAnswer(fragment, s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {    }

    @Override
    public void afterTextChanged(Editable s) {    }
}
