/*
 * Animator listener for a quiz round that acts only when an animation ends: it starts the timing
 * record for the question currently shown. Its start, repeat and cancel callbacks do nothing.
 */
package app.ui.fragment;

import android.animation.Animator;

import app.quiz.QuizPerformance;
import app.quiz.QuizPerformanceSync;
import app.quiz.controller.QuizController;
import app.scheduling.DispatchRunnable;

import java.util.Calendar;

public class StoryViewedListener implements Animator.AnimatorListener {
    public final QuizRoundFragment fragment;

    public StoryViewedListener(QuizRoundFragment quizRoundFragment) {
        this.fragment = quizRoundFragment;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    // Records the time the current question was first shown, once per question.
    @Override
    public void onAnimationEnd(Animator animator) {
        QuizRoundFragment quizRoundFragment = this.fragment;
        QuizController quizController = quizRoundFragment.quizManager;
        String id = quizRoundFragment.currentQuestion.getId();
        QuizPerformanceSync digestCache = quizController.digestCache;
        // The time is read before the duplicate check but used only when no record exists yet, so
        // a replayed animation never moves the start time.
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        if (digestCache.performances.containsKey(id)) {
            return;
        }
        QuizPerformance quizPerformance = new QuizPerformance(id);
        quizPerformance.setStartTime(timeInMillis);
        // The new record is posted to the handler for later processing and put into the map right
        // away. A second end event that arrives before the posted task runs therefore already
        // finds the id and returns.
        digestCache.handler.post(new DispatchRunnable(digestCache, quizPerformance, 3));
        digestCache.performances.put(id, quizPerformance);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
