package app.ui.fragment;

import android.view.View;

public class PostingLongClickListener implements View.OnLongClickListener{
    public final QuizRoundFragment owner;

    public PostingLongClickListener(QuizRoundFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        // The work is posted so it runs after the current touch event. Returning true consumes the
        // long press, so no click follows it. Like a skip: an unfinished round ends as "don't know".
        owner.handler.post(() -> { if (!owner.isFinished) owner.finishRound(true); });
        return true;
    }
}
