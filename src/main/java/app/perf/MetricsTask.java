package app.perf;

import com.google.firebase.perf.session.gauges.GaugeManager;

import callbacks.KeyedCallback;
import common.Logger;
import config.ConfigParameters;
import config.ConfigSnapshot;
import perfproto.MetricEntry;
import perfproto.MetricRecord;
import perfproto.ProcessState;
import transport.MetricTransport;

import java.util.Objects;
import java.util.regex.Pattern;

/**
 * One Runnable for three deferred calls. type picks the call, and target, arg1 and arg2 are cast
 * to that call's parameter types.
 */
public final class MetricsTask implements Runnable {

    public final Object target;
    public final Object arg1;
    public final Object arg2;

    // Selects which deferred call run() performs
    public final int type;

    public MetricsTask(Object target, Object arg1, Object arg2, int type) {
        this.type = type;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        // Only 0 and 1 are matched exactly; every other type value runs the config callback.
        // Arguments that don't match the chosen branch fail with ClassCastException only when
        // run() executes.
        switch (type) {
            case 0: {
                GaugeManager.b((GaugeManager) target, (String) arg1, (ProcessState) arg2);
                break;
            }
            case 1: {
                MetricTransport transport = (MetricTransport) target;
                MetricEntry entry = (MetricEntry) arg1;
                ProcessState state = (ProcessState) arg2;
                Logger transportLogger = MetricTransport.logger;
                Objects.requireNonNull(transport);
                MetricRecord.Builder builder = MetricRecord.newBuilder();
                builder.o();
                MetricRecord.setEntry(builder.b, entry);
                transport.send(builder, state);
                break;
            }
            default: {
                KeyedCallback callback = (KeyedCallback) target;
                String key = (String) arg1;
                ConfigSnapshot snapshot = (ConfigSnapshot) arg2;
                Pattern valuePattern = ConfigParameters.valuePattern;
                callback.accept(key, snapshot);
            }
        }
    }
}
