// Stands in for GaugeMetric (com.google.firebase:firebase-perf), which the registry does not serve.
package com.google.firebase.perf.v1;

public final class GaugeMetric {
}
