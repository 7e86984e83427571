package app.perf;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.firebase.perf.session.gauges.GaugeManager;

import common.Checks;
import common.Logger;
import functions.UnaryFunction;
import imaging.ImageRequest;
import imaging.ImageRequests;
import notifications.ImageLoadedTarget;
import notify.NotificationHelper;
import perfproto.MetricReading;
import perfproto.MetricRecord;
import perfproto.ProcessState;
import transport.MetricTransport;

import java.util.Objects;

/**
 * The same three-way dispatch as MetricsTask, but case 1 sends a MetricReading and the default
 * branch loads an image.
 */
public final class ImageLoadTask implements Runnable {

    public final Object target;
    public final Object arg1;
    public final Object arg2;

    // Selects which deferred call run() performs
    public final int type;

    public ImageLoadTask(Object target, Object arg1, Object arg2, int type) {
        this.type = type;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                GaugeManager.a((GaugeManager) target, (String) arg1, (ProcessState) arg2);
                break;
            }
            case 1: {
                MetricTransport transport = (MetricTransport) target;
                MetricReading reading = (MetricReading) arg1;
                ProcessState state = (ProcessState) arg2;
                Logger transportLogger = MetricTransport.logger;
                Objects.requireNonNull(transport);
                MetricRecord.Builder builder = MetricRecord.newBuilder();
                builder.o();
                MetricRecord.setReading(builder.b, reading);
                transport.send(builder, state);
                break;
            }
            // Any type other than 0 or 1 loads imageUrl with Glide at IMMEDIATE priority and
            // passes blockOnLoaded to an ImageLoadedTarget.
            default: {
                NotificationHelper helper = (NotificationHelper) target;
                String imageUrl = (String) arg1;
                UnaryFunction blockOnLoaded = (UnaryFunction) arg2;
                // These checks fail fast before any Glide work starts. The helper's context is
                // checked as well because Glide.with needs it.
                Checks.checkNotNull(helper, "this$0");
                Checks.checkNotNull(imageUrl, "$imageUrl");
                Checks.checkNotNull(blockOnLoaded, "$blockOnLoaded");
                Context context = helper.context;
                Checks.checkNotNull(context, "mContext");
                Priority priority = Priority.IMMEDIATE;
                ImageLoadedTarget loadTarget = new ImageLoadedTarget(blockOnLoaded);
                ImageRequest request = (ImageRequest) ((ImageRequests) Glide.with(context)).m()
                        .V(imageUrl);
                request.priority(priority).Z(loadTarget).X();
            }
        }
    }
}
