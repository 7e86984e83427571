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
        fragment.handler.post(new androidx.emoji2.text.l_2(fragment, 2));

        return true;
    }
}
