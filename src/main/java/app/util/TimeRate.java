/*
 * Stores an event count over a period and unit, and converts it to events per second.
 */
package app.util;

import java.util.concurrent.TimeUnit;

/**
 * Represents a number of events per time period,
 * e.g. 3 requests/sec as well as 3 requests/min.
 */
public class TimeRate {
    public long amount;
    public long period;
    public TimeUnit unit;

    public TimeRate(long amount, long period, TimeUnit unit) {
        this.amount = amount;
        this.period = period;
        this.unit = unit;
    }

    /**
     * Sub-second units scale the per-unit rate up. For example, 3 per 500 ms gives 0.006 × 1,000 =
     * 6.0. Other units convert the period to seconds first, so 3 per 1 minute gives 3 / 60 = 0.05.
     * A zero period yields an infinite or NaN double rather than an exception.
     */
    public double ratePerSecond() {
        switch (unit) {
            case NANOSECONDS:
                return ((double) amount / (double) period) * TimeUnit.SECONDS.toNanos(1);
            case MICROSECONDS:
                return ((double) amount / (double) period) * TimeUnit.SECONDS.toMicros(1);
            case MILLISECONDS:
                return ((double) amount / (double) period) * TimeUnit.SECONDS.toMillis(1);
            default:
                return ((double) amount / (double) unit.toSeconds(period));
        }

    }
}
