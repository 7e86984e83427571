/*
 * Records one attempt at a quiz question, with start and finish times, whether it was skipped, and
 * a duration, and turns it into a score. Gson uses the short serialized names as JSON keys.
 * Ordering puts the most recently finished attempts first.
 */
package app.quiz;

import app.quiz.model.QuizItemBase;
import com.google.gson.annotations.SerializedName;

public class QuizPerformance extends QuizItemBase implements Comparable<QuizPerformance> {
    @Deprecated
    @SerializedName("id")
    private String legacyId;
    @SerializedName("qid")
    private String questionId;
    @SerializedName("st")
    private long startTime;
    @SerializedName("ft")
    private long finishTime;
    @SerializedName("skpd")
    private boolean skipped;
    @SerializedName("drt")
    private long duration;

    public QuizPerformance(String questionId) {
        this.questionId = questionId;
        this.legacyId = questionId;
    }

    @SuppressWarnings("unused")
    public QuizPerformance() {
    }

    public String getQuestionId() {
        return questionId;
    }

    /**
     * Scores by elapsed milliseconds: above five minutes 0.1, above two minutes 1, above one
     * minute 2, above twenty seconds 3, above ten seconds 4, otherwise 5. A 45,000 ms attempt
     * passes only the twenty-second test and scores 3. Unfinished or skipped attempts score 0, and
     * the duration field plays no part.
     */
    public float getScore() {
        if (hasFinished() && !skipped) {
            long time = finishTime - startTime;
            return time > 5 * 60 * 1000 ?
                0.1f :
                time > 2 * 60 * 1000 ?
                    1.0f :
                    time > 1 * 60 * 1000 ?
                        2f :
                        time > 20 * 1000 ?
                            3f :
                            time > 10 * 1000 ? 4f : 5f;
        } else {
            return 0.0f;
        }
    }

    @Override public int compareTo(QuizPerformance quizPerformance) {
        // The arguments are swapped, so a later finish time sorts first.
        return Long.compare(quizPerformance.finishTime, finishTime);
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * A finish time of zero or less counts as not finished.
     */
    public boolean hasFinished() {
        return finishTime > 0;
    }

    public boolean isSkipped() {
        return skipped;
    }

    public boolean hasStarted() {
        return startTime > 0;
    }

    @Deprecated
    public String getId() {
        return legacyId;
    }

    @SuppressWarnings("unused")
    public void setDuration(long timeTaken) {
        this.duration = timeTaken;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    @Deprecated
    @SuppressWarnings("unused")
    public void clearLegacyId(String id) {
        this.legacyId = null;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
