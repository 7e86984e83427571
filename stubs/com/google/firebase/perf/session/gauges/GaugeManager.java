// Stands in for GaugeManager (com.google.firebase:firebase-perf), which the registry does not serve.
// Keeps, per session, the app's process state and the last sampled memory use; nothing is sent.
package com.google.firebase.perf.session.gauges;

import com.google.firebase.perf.v1.ApplicationProcessState;

import java.util.LinkedHashMap;
import java.util.Map;

public class GaugeManager {
    private static final GaugeManager INSTANCE = new GaugeManager();
    private final Map<String, long[]> gauges = new LinkedHashMap<>();
    private ApplicationProcessState applicationProcessState = ApplicationProcessState.APPLICATION_PROCESS_STATE_UNKNOWN;

    private GaugeManager() {
    }

    public static GaugeManager getInstance() {
        return INSTANCE;
    }

    /** Records the session's gauge metadata (process state, used heap); true when recorded. */
    public synchronized boolean logGaugeMetadata(String sessionId, ApplicationProcessState appState) {
        if (sessionId == null) return false;
        applicationProcessState = appState;
        Runtime runtime = Runtime.getRuntime();
        gauges.put(sessionId, new long[]{System.currentTimeMillis(), runtime.totalMemory() - runtime.freeMemory()});
        return true;
    }

    public synchronized ApplicationProcessState getApplicationProcessState() {
        return applicationProcessState;
    }
}
