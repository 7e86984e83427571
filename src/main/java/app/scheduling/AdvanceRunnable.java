package app.scheduling;

import android.os.Bundle;

import app.ui.fragment.FragmentCallback;
import app.ui.fragment.QuizRoundFragment;
import app.ui.fragment.RightAnswerDialogFragment;

/**
 * Runs after a right answer: shows the right-answer dialog for the round's question. When the
 * dialog is done, FragmentCallback completes the round.
 */
public final class AdvanceRunnable implements Runnable {
    public final QuizRoundFragment fragment;
    public final int kind;

    public AdvanceRunnable(QuizRoundFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A round that was left in the meantime shows no dialog.
        if (!fragment.isActive()) {
            return;
        }
        RightAnswerDialogFragment dialog = new RightAnswerDialogFragment();
        Bundle args = new Bundle();
        args.putString("tid", fragment.currentQuestion.getEntityID());
        args.putString("qid", fragment.currentQuestion.getId());
        dialog.setArguments(args);
        dialog.dismissListener = new FragmentCallback(fragment);
        dialog.show(fragment.getChildFragmentManager(), "right_answer");
    }
}
