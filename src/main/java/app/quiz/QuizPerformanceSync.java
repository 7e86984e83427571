/*
 * Keeps per-question quiz performances in memory and in quiz preferences, and brings them in line
 * with the server during app initialisation. Once local migration is flagged, init loads the
 * stored entries and posts them to the REST service. It finishes when the response arrives, or at
 * once if a sync flag was already set. Before migration, init listens to the "perf" node of the
 * realtime database and imports what arrives. Both paths end by calling setInitialised, and the
 * two preference flags decide which path runs.
 */
package app.quiz;

import android.os.Handler;

import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import app.network.ServerRestClient;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import database.AppDatabase;
import events.AnalyticsEventBuilder;
import app.init.Initializer;
import json.JsonMapper;
import logging.Logger2;
import preferences.EditingPreferences;
import preferences.PrefsInitTask;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuizPerformanceSync extends Initializer {
    /**
     * Keyed by question id; replaced in init and added to by imports, with no removals here.
     */
    public HashMap<String, QuizPerformance> performances;
    public AppDatabase dataManager;
    public Handler handler;
    public ServerRestClient apiService;
    public DatabaseReference syncRequest;

    public QuizPerformanceSync(AppDatabase dataManager, Handler handler,
                               ServerRestClient apiService) {
        this.dataManager = dataManager;
        this.handler = handler;
        this.apiService = apiService;

        performances  = new HashMap<>();
    }

    @Override public AnalyticsEventBuilder getInitEvent() {
        return new AnalyticsEventBuilder("perf_content_init");
    }

    @Override public boolean doInit() {
        // Until importSnapshot sets this flag, init takes the database branch; after that it reads
        // local storage.
        if (PrefsInitTask.getInstance().appPreferences.sharedPreferences.getBoolean("data_mig_quiz_perf", false)) {
            EditingPreferences quizPreferences = PrefsInitTask.getInstance().quizPreferences;
            performances = new HashMap<>();

            for (String key: quizPreferences.getAll().keySet()) {
                String json = quizPreferences.getStringValue(key);
                try {
                    // An entry that fails to parse is logged and left out, and the loop goes on
                    // with the rest.
                    QuizPerformance performance = JsonMapper.getGson().fromJson(json,
                        QuizPerformance.class);
                    performances.put(key, performance);
                } catch (JsonSyntaxException e) {
                    Logger2.error(e, "Error while processing performoance for question : %s", key);
                }
            }
            syncToServer();

            // True only if an earlier sync succeeded; otherwise init waits for onSyncComplete to
            // mark it done.
            return isServerSynced();
        } else {
            subscribeToServer();
            // Init is reported unfinished here; importSnapshot marks it done when the first
            // snapshot arrives.
            return false;
        }
    }

    @Override public void addDependencies(HashSet<Initializer> dependencies) {
        // The database must come first because subscribeToServer reads its root reference.
        dependencies.add(dataManager);
    }

    public QuizPerformance getPerformance(String questionId) {
        QuizPerformance performance = performances.get(questionId);
        // A missing entry yields a fresh object that is not stored in the map.
        if(performance == null) {
            performance = new QuizPerformance(questionId);
        }
        return performance;
    }

    public List<QuizPerformance> getAllPerformances() {
        return new ArrayList<>(performances.values());
    }

    /**
     * Overwrites both the map and the stored JSON for each question id, so a later entry with the
     * same id wins.
     */
    public void importPerformances(Collection<QuizPerformance> remotePerformances)
    {
        EditingPreferences quizPreferences = PrefsInitTask.getInstance().quizPreferences;

        for (QuizPerformance performance : remotePerformances) {
            performances.put(performance.getQuestionId(), performance);
            quizPreferences.putString(performance.getQuestionId(), JsonMapper.getGson().toJson(performance));
        }

        Logger2.info("Completed Quiz Performance Import to Local. Net Count %s",
            performances.size());
    }

    public final void subscribeToServer() {
        syncRequest = dataManager.rootReference.child("perf");
        // Shared by every snapshot of this subscription, so entries build up and one removed on
        // the server stays in it.
        final HashMap<String, QuizPerformance> pending = new HashMap<>();
        ValueEventListener listener = new ValueEventListener() {
            @Override public void onCancelled(DatabaseError error) {
                // On cancel the listener is detached and a new subscription is made, with a fresh
                // pending map.
                QuizPerformanceSync.this.syncRequest.removeEventListener(this);
                QuizPerformanceSync.this.subscribeToServer();
            }

            @Override public void onDataChange(DataSnapshot snapshot) {
                final ValueEventListener self = this;
                // The import is posted to the handler, so it runs on that handler's thread rather
                // than inside the database callback.
                QuizPerformanceSync.this.handler.post(
                    () -> importSnapshot(self, snapshot, pending));
            }
        };

        syncRequest.addValueEventListener(listener);
    }

    /**
     * Reads the performances under "perf" into pending, keeps them locally, marks the data as
     * migrated to local storage and the initializer as done.
     */
    public final void importSnapshot(ValueEventListener listener, DataSnapshot snapshot,
                                     HashMap<String, QuizPerformance> pending) {
        Object value = snapshot.getValue();
        if (value != null) {
            // The raw value is serialised back to JSON and parsed with the typed token to get
            // QuizPerformance objects.
            HashMap<String, QuizPerformance> remote = JsonMapper.getGson().fromJson(
                JsonMapper.getGson().toJson(value), new PerformanceMapTypeToken(listener).type);
            if (remote != null) {
                pending.putAll(remote);
            }
        }
        // Imports all of pending, not only this snapshot, so earlier entries are written again.
        importPerformances(pending.values());
        PrefsInitTask.getInstance().appPreferences.putBoolean("data_mig_quiz_perf", true);
        if (!isInitialised()) {
            setInitialised(true);
        }
    }

    public boolean isServerSynced() {
        return PrefsInitTask.getInstance().appPreferences.sharedPreferences.getBoolean(
            "data_sync_quiz_perf", false);
    }

    public void syncToServer()
    {
        Logger2.info("Attempting Quiz Performance Sync to Server");

        ServerRestClient apiService = this.apiService;
        Collection<QuizPerformance> performanceCollection = performances.values();
        Objects.requireNonNull(apiService);
        Intrinsics.checkNotNullParameter(performanceCollection, "performanceCollection");
        // Sends every local performance; both callbacks go through onSyncComplete, the failure one
        // with null.
        apiService.service.syncPerformance(performanceCollection).enqueue(new Callback<List<QuizPerformance>>() {
            @Override public void onResponse(
                Call<List<QuizPerformance>> call,
                Response<List<QuizPerformance>> response) {
                // Retrofit gives a null body for an unsuccessful HTTP status, which is then
                // handled like a network failure.
                onSyncComplete(QuizPerformanceSync.this, response.body());
            }

            @Override public void onFailure(
                Call<List<QuizPerformance>> call, Throwable error) {
                Logger2.error(error, "Failed Performance Server Sync , local Count : %s",
                    performances.size());
                onSyncComplete(QuizPerformanceSync.this, null);
            }
        });
    }

    /**
     * On success the server list is imported only when it has more entries than the local map. For
     * example, local 3 and server 5 imports, while local 5 and server 5 does not. It then sets the
     * sync flag and finishes init.
     */
    public static void onSyncComplete(QuizPerformanceSync performanceSync,
                                                     List<QuizPerformance> remote) {
        if (remote != null) {
            Logger2.info("Completed Quiz Performance Server Sync , local Count : %s , server count :"
                    + " %s",
                performanceSync.performances.size(), remote.size());
            if (remote.size() > performanceSync.performances.size()) {
                performanceSync.importPerformances(remote);
            }

            if (!performanceSync.isServerSynced()) {
                PrefsInitTask.getInstance().appPreferences.putBoolean("data_sync_quiz_perf", true);
            }

            if (!performanceSync.isInitialised()) {
                performanceSync.setInitialised(true);
            }
        } else if (!performanceSync.isServerSynced()) {
            performanceSync.syncToServer();
        } else if (!performanceSync.isInitialised()) {
            performanceSync.setInitialised(true);
        }
    }
}
