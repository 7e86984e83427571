// Stands in for TransportManager (com.google.firebase:firebase-perf), which the registry does not serve.
// Metrics are kept in memory; nothing is sent.
package com.google.firebase.perf.transport;

import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.GaugeMetric;
import com.google.firebase.perf.v1.TraceMetric;

import java.util.ArrayList;
import java.util.List;

public class TransportManager {
    private static final TransportManager INSTANCE = new TransportManager();
    private final List<Object> logged = new ArrayList<>();

    public static TransportManager getInstance() {
        return INSTANCE;
    }

    public synchronized void log(TraceMetric traceMetric, ApplicationProcessState appState) {
        logged.add(traceMetric);
    }

    public synchronized void log(GaugeMetric gaugeMetric, ApplicationProcessState appState) {
        logged.add(gaugeMetric);
    }
}
