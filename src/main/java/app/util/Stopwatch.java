/*
 * Records a start point as both wall-clock microseconds and a monotonic nanosecond reading.
 * Elapsed-time methods use only the monotonic value. The class is Parcelable so it can be passed
 * between Android components, writing and reading the two longs in the same order.
 */
package app.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.TimeUnit;

public class Stopwatch implements Parcelable {
    public long wallMicros;
    public long monotonicNanos;

    public Stopwatch() {
        this.wallMicros = TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis());
        this.monotonicNanos = System.nanoTime();
    }

    /**
     * Both fields come from the given value. For example, 5 micros gives monotonicNanos 5,000.
     */
    public Stopwatch(long wallMicros) {
        this.wallMicros = wallMicros;
        this.monotonicNanos = TimeUnit.MICROSECONDS.toNanos(wallMicros);
    }

    /**
     * Reads must follow the order of writeToParcel: wallMicros, then monotonicNanos.
     */
    private Stopwatch(Parcel in) {
        wallMicros = in.readLong();
        monotonicNanos = in.readLong();
    }

    /**
     * Duration since the stopwatch was started, measured on the monotonic clock,
     * so changes of the wall clock do not affect it.
     */
    public long elapsedMicros() {
        return TimeUnit.NANOSECONDS.toMicros(System.nanoTime() - monotonicNanos);
    }

    public long elapsedMicrosSince(Stopwatch otherStopwatch) {
        // Positive when otherStopwatch was started after this one, negative when before. The
        // result is truncated to whole microseconds.
        return TimeUnit.NANOSECONDS.toMicros(otherStopwatch.monotonicNanos - this.monotonicNanos);
    }

    /**
     * Resets both readings, so later elapsed values count from this call.
     */
    public void restart() {
        this.wallMicros = TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis());
        this.monotonicNanos = System.nanoTime();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(wallMicros);
        dest.writeLong(monotonicNanos);
    }

    public static final Creator<Stopwatch> CREATOR = new Creator<Stopwatch>() {
        @Override
        public Stopwatch createFromParcel(Parcel in) {
            return new Stopwatch(in);
        }

        @Override
        public Stopwatch[] newArray(int size) {
            return new Stopwatch[size];
        }
    };
}
