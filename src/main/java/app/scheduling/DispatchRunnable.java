/*
 * Deferred action whose two untyped arguments are cast according to kind. Kind 0 tells a job
 * service that a job has finished, kind 1 passes an event to the handler held as a map entry's
 * key, and kind 2 delivers a string to a message receiver. Any other kind posts a quiz performance
 * to the server. When a migration flag in preferences is not set, it also copies each of that
 * performance's JSON fields under its id in a database node. The casts trust the caller: arguments
 * that do not match kind raise ClassCastException when run.
 */
package app.scheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import callbacks.PerformanceSyncListener;
import kotlin.jvm.internal.Intrinsics;
import json.JsonMapper;
import messaging.MessageChannel;
import app.network.ServerRestClient;
import preferences.PrefsInitTask;
import app.quiz.QuizPerformance;
import app.quiz.QuizPerformanceSync;

import org.json.JSONException;
import org.json.JSONObject;

// Runs one of several deferred actions; kind selects which one.
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchRunnable(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object first = this.first;
        Object second = this.second;
        switch (kind) {
            // The false argument to jobFinished asks the system not to reschedule the job.
            case 0:
                JobService jobInfoSchedulerService = (JobService) first;
                JobParameters jobParameters = (JobParameters) second;
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            case 1:
                // The handler is the entry's key; the entry's value is not used.
                Map.Entry entry = (Map.Entry) first;
                Event event = (Event) second;
                ((EventHandler) entry.getKey()).handle(event);
                return;
            case 2:
                ((MessageChannel.Receiver) first).receive((String) second);
                return;
            // Every kind other than 0, 1 or 2 lands here, negative values included, so only this
            // branch needs no exact code.
            default:
                QuizPerformanceSync performanceSync = (QuizPerformanceSync) first;
                QuizPerformance performance = (QuizPerformance) second;
                ServerRestClient serverRestClient = performanceSync.apiService;
                Objects.requireNonNull(serverRestClient);
                Intrinsics.checkNotNullParameter(performance, "performance");
                // The upload runs asynchronously; the response goes to a PerformanceSyncListener
                // built with the sync object, while the code below continues at once.
                serverRestClient.service.postPerformance(performance).enqueue(new PerformanceSyncListener(performanceSync));
                // The copy to the database node runs only while "data_mig_quiz_perf" is false or
                // absent.
                boolean checkAndSetSync = PrefsInitTask.getInstance().appPreferences.sharedPreferences.getBoolean("data_mig_quiz_perf", false);
                DatabaseReference syncNode = performanceSync.syncRequest;
                if (!checkAndSetSync) {
                    try {
                        String json = JsonMapper.getInstance().toJson(performance);
                        JSONObject jSONObject = new JSONObject(json);
                        // Each top-level key becomes its own child under the performance id, and
                        // its value is written separately. For example, keys "score" and "time"
                        // produce two setValue calls.
                        Iterator keys = jSONObject.keys();
                        while (keys.hasNext()) {
                            String next = (String) keys.next();
                            syncNode.child(performance.getId()).child(next).setValue(jSONObject.get(next));
                        }
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
        }
    }
}
