package app.tasks;

import app.ui.fragment.QuizRoundFragment;

/**
 * Runs after a skip, once the "don't know" stamp has been shown: completes the round.
 */
public final class StampRunnable implements Runnable {
    public final QuizRoundFragment fragment;
    public final int kind;

    public StampRunnable(QuizRoundFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        fragment.postRoundComplete();
    }
}
