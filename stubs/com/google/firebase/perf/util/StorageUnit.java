// Stands in for StorageUnit (com.google.firebase:firebase-perf), which the registry does not serve.
package com.google.firebase.perf.util;

public enum StorageUnit {
    BYTES(1L);

    private final long numBytes;

    StorageUnit(long numBytes) {
        this.numBytes = numBytes;
    }

    public long toKilobytes(long value) {
        return value * numBytes / 1024L;
    }
}
