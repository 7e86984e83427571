package app.ui.fragment;

import android.view.View;

public class SearchLongClickListener implements View.OnLongClickListener {

    public final QuizRoundFragment fragment;

    public SearchLongClickListener(QuizRoundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {

        // The work is posted to the handler instead of running inline. Returning true consumes the
        // long press.
        // Like a skip: a round not yet finished ends as "don't know".
        fragment.handler.post(() -> {
            if (!fragment.isFinished) fragment.finishRound(true);
        });

        return true;
    }
}
