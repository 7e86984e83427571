package app.quiz;

import android.os.Handler;

import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import api.ServerRestClient;
import assertions.Assertions;
import checks.Intrinsics;
import database.AppDatabase;
import events.AnalyticsEventBuilder;
import app.init.Initializer;
import json.JsonMapper;
import logging.Logger2;
import network.ApiCall;
import network.ApiCallback;
import network.ApiResponse;
import preferences.EditingPreferences;
import preferences.PrefsInitTask;
import query.QuerySpec;
import realtime.DataError;
import realtime.DataQuery;
import realtime.DataReference;
import realtime.ListenerWrapper;
import realtime.RegistrationRunnable;
import realtime.ValueListener;
import registration.EventRegistration;
import registration.RegistrationTracker;
import registration.ValueRegistration;
import snapshot.Snapshot;

/**
 * Holds quiz performances in memory keyed by question ID, stores them in quiz preferences and
 * syncs them with the server.
 */
public class QuizPerformanceSync extends Initializer {
    public HashMap<String, QuizPerformance> performances;
    public AppDatabase dataManager;
    public Handler handler;
    public ServerRestClient apiService;
    public DataReference syncRequest;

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
        // Once the migration flag is set, local preferences are the source. They are loaded and
        // pushed to the server. Otherwise the server subscription supplies the data and init stays
        // incomplete.
        if (PrefsInitTask.getInstance().appPreferences.sharedPreferences.getBoolean("data_mig_quiz_perf", false)) {
            EditingPreferences quizPreferences = PrefsInitTask.getInstance().quizPreferences;
            // The map is replaced rather than merged, so only entries now in preferences remain.
            performances = new HashMap<>();

            for (String key: quizPreferences.getAll().keySet()) {
                String json = quizPreferences.getStringValue(key);
                try {
                    QuizPerformance performance = JsonMapper.getGson().c(json,
                        QuizPerformance.class);
                    performances.put(key, performance);
                } catch (JsonSyntaxException e) {
                    Logger2.error(e, "Error while processing performoance for question : %s", key);
                }
            }
            syncToServer();

            // Before the first successful sync this returns false, and onSyncComplete sets the
            // initialised flag later.
            return isServerSynced();
        } else {
            subscribeToServer();
            return false;
        }
    }

    @Override public void addDependencies(HashSet<Initializer> dependencies) {
        // The data manager must initialise first because subscribeToServer reads its root
        // reference.
        dependencies.add(dataManager);
    }

    public QuizPerformance getPerformance(String questionId) {
        QuizPerformance performance = performances.get(questionId);
        // An unknown ID gets a fresh performance that is not added to the map.
        if(performance == null) {
            performance = new QuizPerformance(questionId);
        }
        return performance;
    }

    public List<QuizPerformance> getAllPerformances() {
        return new ArrayList<>(performances.values());
    }

    public void importPerformances(Collection<QuizPerformance> remotePerformances)
    {
        EditingPreferences quizPreferences = PrefsInitTask.getInstance().quizPreferences;

        // Remote entries overwrite local ones with the same question ID, both in memory and in
        // preferences.
        for (QuizPerformance performance : remotePerformances) {
            performances.put(performance.getQuestionId(), performance);
            quizPreferences.putString(performance.getQuestionId(), JsonMapper.getGson().h(performance));
        }

        Logger2.info("Completed Quiz Performance Import to Local. Net Count %s",
            performances.size());
    }

    public final void subscribeToServer() {
        syncRequest = dataManager.rootReference.child("perf");
        // One pending map is shared by every data change of this subscription. Each resubscription
        // starts a new one.
        final HashMap<String, QuizPerformance> pending = new HashMap<>();
        DataQuery query = syncRequest;
        ValueListener listener = new ValueListener() {
            // The old listener is removed before resubscribing so it doesn't stay attached beside
            // the new one.
            @Override public void onCancelled(DataError error) {
                QuizPerformanceSync.this.syncRequest.removeListener(this);
                QuizPerformanceSync.this.subscribeToServer();
            }

            @Override public void onDataChange(Snapshot snapshot) {
                // Snapshot handling runs on the handler's thread, not the callback's.
                QuizPerformanceSync.this.handler.post(
                    new androidx.emoji2.text.e_2(this, snapshot, pending, 2));
            }
        };

        // Record the registration with the tracker, then schedule it on the query's repo.
        ValueRegistration registration =
            new ValueRegistration(query.repo, new ListenerWrapper(query, listener), query.getSpec());
        RegistrationTracker tracker = RegistrationTracker.INSTANCE;
        // The registration is filed under its own spec. A non-default spec is also filed under the
        // default spec for the same path. All of this happens under the tracker's lock.
        synchronized (tracker.registrations) {
            List<EventRegistration> registrations = tracker.registrations.get(registration);
            if (registrations == null) {
                registrations = new ArrayList<>();
                tracker.registrations.put(registration, registrations);
            }
            registrations.add(registration);
            if (!registration.spec.isDefault()) {
                QuerySpec defaultSpec = QuerySpec.forPath(registration.spec.path);
                ValueRegistration defaultRegistration =
                    new ValueRegistration(registration.repo, registration.listener, defaultSpec);
                List<EventRegistration> defaultRegistrations = tracker.registrations.get(defaultRegistration);
                if (defaultRegistrations == null) {
                    defaultRegistrations = new ArrayList<>();
                    tracker.registrations.put(defaultRegistration, defaultRegistrations);
                }
                defaultRegistrations.add(registration);
            }
            registration.registered = true;
            // The tracker takes ownership only of a live registration that has no manager yet.
            Assertions.check(!registration.isRemoved(), "");
            Assertions.check(registration.manager == null, "");
            registration.manager = tracker;
        }
        // Scheduled only after the tracker entry exists.
        query.repo.schedule(new RegistrationRunnable(query, registration));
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
        apiService.service.syncPerformance(performanceCollection).enqueue(new ApiCallback<List<QuizPerformance>>() {
            @Override public void onResponse(
                ApiCall<List<QuizPerformance>> call,
                ApiResponse<List<QuizPerformance>> response) {
                // A null body is handled the same as a failure.
                onSyncComplete(QuizPerformanceSync.this, response.body);
            }

            @Override public void onFailure(
                ApiCall<List<QuizPerformance>> call, Throwable error) {
                Logger2.error(error, "Failed Performance Server Sync , local Count : %s",
                    performances.size());
                // Until one sync has succeeded, a failure immediately sends another request.
                onSyncComplete(QuizPerformanceSync.this, null);
            }
        });
    }

    public static void onSyncComplete(QuizPerformanceSync performanceSync,
                                                     List<QuizPerformance> remote) {
        if (remote != null) {
            Logger2.info("Completed Quiz Performance Server Sync , local Count : %s , server count :"
                    + " %s",
                performanceSync.performances.size(), remote.size());
            // Import happens only when the server has more entries than local. For example, local
            // 10 and server 12 imports, while 12 and 12 keeps local data untouched.
            if (remote.size() > performanceSync.performances.size()) {
                performanceSync.importPerformances(remote);
            }

            if (!performanceSync.isServerSynced()) {
                // Once set, later doInit calls return true right after pushing.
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
