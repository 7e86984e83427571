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
        // long press, so no click follows it.
        owner.handler.post(new androidx.emoji2.text.l_2(owner, 2));
        return true;
    }
}
