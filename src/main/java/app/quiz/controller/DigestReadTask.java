/*
 * Marks the end of a digest reading for each question that belongs to one entity. run scans the
 * controller's questions for a matching entity id and looks up each match's performance in the
 * shared digestCache. For each finished one, it passes the task's timestamp to setDuration.
 */
package app.quiz.controller;

import org.greenrobot.eventbus.EventBus;

import app.quiz.QuizPerformance;
import app.quiz.QuizPerformanceSync;
import app.scheduling.DispatchRunnable;

import app.events.DigestCompleteEvent;

import com.fennotra.framex.content.question.Question;

public class DigestReadTask implements Runnable {

    public final QuizController quiz;
    public final String entityId;
    public final long timestamp;

    public DigestReadTask(QuizController quiz, String entityId, long timestamp) {
        this.quiz = quiz;
        this.entityId = entityId;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {

        for (Question question : this.quiz.questions) {
            if (question.getEntityID().equals(this.entityId)) {
                QuizPerformanceSync digestCache = this.quiz.digestCache;
                String id = question.getId();
                long timestamp = this.timestamp;
                QuizPerformance performance = digestCache.performances.get(id);
                // only finished questions record the end of the digest reading
                if (performance == null || !performance.hasFinished()) {
                    continue;
                }
                performance.setDuration(timestamp);
                // The updated performance goes to digestCache's handler as a DispatchRunnable, and
                // then the digest_read_end event is posted on the default EventBus; when several
                // questions match, each one produces both.
                digestCache.handler.post(new DispatchRunnable(digestCache, performance, 3));
                EventBus.getDefault().post(new DigestCompleteEvent("digest_read_end", performance));
            }
        }
    }
}
