/*
 * A Runnable that holds one deferred call, picked by type, with a target and two arguments that
 * are cast in run(). Type 0 logs gauge metadata, and type 1 sends a trace metric and the process
 * state to the transport manager. Any other type passes a key and a config snapshot to a
 * BiConsumer.
 */
package app.perf;

import com.google.firebase.perf.session.gauges.GaugeManager;

import com.google.android.gms.common.util.BiConsumer;
import com.google.firebase.perf.transport.TransportManager;
import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.TraceMetric;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.Objects;

public final class MetricsTask implements Runnable {

    public final Object target;
    public final Object arg1;
    public final Object arg2;

    // Selects which deferred call run() performs
    public final int type;

    /**
     * The argument types must fit the chosen type; a mismatch shows up only as a
     * ClassCastException in run().
     */
    public MetricsTask(Object target, Object arg1, Object arg2, int type) {
        this.type = type;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                ((GaugeManager) target).logGaugeMetadata((String) arg1, (ApplicationProcessState) arg2);
                break;
            }
            case 1: {
                TransportManager transport = (TransportManager) target;
                TraceMetric entry = (TraceMetric) arg1;
                ApplicationProcessState state = (ApplicationProcessState) arg2;
                // A null transport fails here, before the log call.
                Objects.requireNonNull(transport);
                transport.log(entry, state);
                break;
            }
            default: {
                BiConsumer<String, ConfigContainer> callback = (BiConsumer<String, ConfigContainer>) target;
                String key = (String) arg1;
                ConfigContainer snapshot = (ConfigContainer) arg2;
                callback.accept(key, snapshot);
            }
        }
    }
}
