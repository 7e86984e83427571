/*
 * Turns a count into a short label with a k, M, B, T, P or E suffix and at most one decimal.
 */
package app.util2;

import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class CompactNumberFormatter {
    public static final NavigableMap<Long, String> suffixes = new TreeMap<>();

    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "B");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    public static String formatCount(long number) {
        // Negating Long.MIN_VALUE would overflow, so the value is moved up by one before the sign
        // is split off.
        if (number == Long.MIN_VALUE) return formatCount(Long.MIN_VALUE + 1);
        if (number < 0) return "-" + formatCount(-number);
        if (number < 1000) return Long.toString(number); //deal with easy case

        // floorEntry picks the largest threshold not above number; for example, 1500 gives 1000
        // and "k".
        Map.Entry<Long, String> e = suffixes.floorEntry(number);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // For 1500 the result is 1500 / 100 = 15, which prints as "1.5k". For 12345 it is 123,
        // which is at least 100, so the decimal is dropped and "12k" is printed.
        long truncated = number / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only below 10 units and only when it isn't zero, so 1000 gives
        // truncated 10 and prints "1k", not "1.0k".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
}
