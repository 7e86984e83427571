/*
 * A Runnable that carries one deferred call, chosen by type, with a target and two arguments that
 * are held as Object and cast in run(). Type 0 logs gauge metadata, and type 1 hands a gauge
 * metric and the process state to the transport manager. Any other type loads the image URL as a
 * bitmap with Glide at immediate priority, with a listener built around the callback.
 */
package app.perf;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.firebase.perf.session.gauges.GaugeManager;

import com.google.firebase.perf.transport.TransportManager;
import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.GaugeMetric;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import notifications.ImageLoadedTarget;
import notify.NotificationHelper;

import java.util.Objects;

public final class ImageLoadTask implements Runnable {

    public final Object target;
    public final Object arg1;
    public final Object arg2;

    // Selects which deferred call run() performs
    public final int type;

    /**
     * The argument types must match the type, or run() fails with a ClassCastException.
     */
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
                ((GaugeManager) target).logGaugeMetadata((String) arg1, (ApplicationProcessState) arg2);
                break;
            }
            case 1: {
                TransportManager transport = (TransportManager) target;
                GaugeMetric reading = (GaugeMetric) arg1;
                ApplicationProcessState state = (ApplicationProcessState) arg2;
                Objects.requireNonNull(transport);
                transport.log(reading, state);
                break;
            }
            default: {
                NotificationHelper helper = (NotificationHelper) target;
                String imageUrl = (String) arg1;
                Function1 blockOnLoaded = (Function1) arg2;
                // Fails fast if the helper, the URL or the callback is null, before Glide is
                // touched.
                Intrinsics.checkNotNull(helper, "this$0");
                Intrinsics.checkNotNull(imageUrl, "$imageUrl");
                Intrinsics.checkNotNull(blockOnLoaded, "$blockOnLoaded");
                Context context = helper.context;
                Intrinsics.checkNotNull(context, "mContext");
                Priority priority = Priority.IMMEDIATE;
                ImageLoadedTarget loadTarget = new ImageLoadedTarget(blockOnLoaded);
                // submit() starts the load without a view to draw into, and the future it returns
                // is not kept.
                Glide.with(context).asBitmap().load(imageUrl)
                        .priority(priority).listener(loadTarget).submit();
            }
        }
    }
}
