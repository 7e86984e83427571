/*
 * Samples the app's used Java heap on a fixed schedule and queues the readings. start() sets the
 * period and schedules sampling on the single-thread executor, cancelling any earlier schedule
 * first. Each tick calls collect(), which stamps a reading with a time taken from the stopwatch
 * and the heap in use in kilobytes. One shared instance is held in a static field.
 */
package app.perf;

import android.annotation.SuppressLint;

import com.google.firebase.perf.logging.AndroidLogger;
import com.google.firebase.perf.util.StorageUnit;
import com.google.firebase.perf.util.Utils;
import com.google.firebase.perf.v1.AndroidMemoryReading;

import app.util.Stopwatch;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class MemoryCollector {

    public static final AndroidLogger logger = AndroidLogger.getInstance();

    @SuppressLint("StaticFieldLeak")
    public static final MemoryCollector instance = new MemoryCollector();

    public final ScheduledExecutorService executor;
    public final ConcurrentLinkedQueue<AndroidMemoryReading> queue;
    public final Runtime runtime;

    /**
     * Handle of the running schedule; it stays null until start() first succeeds.
     */
    public ScheduledFuture scheduledFuture;
    /**
     * The last requested period in milliseconds; it is -1 until start() is called.
     */
    public long periodMs;

    /** Creates the collector with its own single-thread scheduler. */
    public MemoryCollector() {
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        Runtime runtime = Runtime.getRuntime();
        this.scheduledFuture = null;
        this.periodMs = -1;
        this.executor = executor;
        this.queue = new ConcurrentLinkedQueue<>();
        this.runtime = runtime;
    }

    public final synchronized void start(long periodMs, Stopwatch stopwatch) {
        this.periodMs = periodMs;
        // cancel(false) lets a sample that is already running finish, and because start is
        // synchronized, at most one schedule stays active.
        if (this.scheduledFuture != null) {
            this.scheduledFuture.cancel(false);
        }
        try {
            this.scheduledFuture =
                    executor.scheduleAtFixedRate(() -> {
                        // Each tick takes one sample and queues it; a missing stopwatch queues
                        // nothing.
                        AndroidMemoryReading sample = collect(stopwatch);
                        if (sample != null) {
                            queue.add(sample);
                        }
                    }, 0, periodMs, TimeUnit.MILLISECONDS);
        } catch (RejectedExecutionException e) {
            // A rejected schedule is logged, and scheduledFuture is left unchanged; any earlier
            // schedule has already been cancelled.
            logger.warn("Unable to start collecting Memory Metrics: " + e.getMessage());
        }
    }

    public final AndroidMemoryReading collect(Stopwatch stopwatch) {
        if (stopwatch == null) {
            return null;
        }
        // The time stamp is the stopwatch's wall-clock start plus its elapsed microseconds.
        long now = stopwatch.wallMicros + stopwatch.elapsedMicros();

        AndroidMemoryReading.Builder builder = AndroidMemoryReading.newBuilder();
        builder.setClientTimeUs(now);

        // Used heap is total minus free: 64 MiB total with 16 MiB free gives 49152 KB.
        long totUsedMem = StorageUnit.BYTES.toKilobytes(runtime.totalMemory() - runtime.freeMemory());

        // The sample field is an int, so the long is narrowed through Utils.saturatedIntCast.
        int usedMemory = Utils.saturatedIntCast(totUsedMem);
        builder.setUsedAppJavaHeapMemoryKb(usedMemory);

        return builder.build();
    }
}
