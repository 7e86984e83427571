package callbacks;

import app.quiz.QuizPerformance;
import app.quiz.QuizPerformanceSync;

import logging.Logger2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logs the outcome of posting one quiz performance to the server. The performance stays in the
 * local store either way; the next full sync sends it again.
 */
public final class PerformanceSyncListener implements Callback<QuizPerformance> {
    public final QuizPerformanceSync performanceSync;

    public PerformanceSyncListener(QuizPerformanceSync performanceSync) {
        this.performanceSync = performanceSync;
    }

    @Override
    public void onResponse(Call<QuizPerformance> call, Response<QuizPerformance> response) {
        Logger2.info("Quiz performance posted, status %s", response.code());
    }

    @Override
    public void onFailure(Call<QuizPerformance> call, Throwable error) {
        Logger2.error(error, "Quiz performance post failed");
    }
}
