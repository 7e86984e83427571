// Stands in for Utils (com.google.firebase:firebase-perf), which the registry does not serve.
package com.google.firebase.perf.util;

public class Utils {
    public static int saturatedIntCast(long value) {
        if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (value < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        return (int) value;
    }
}
