// Stands in for AndroidMemoryReading (com.google.firebase:firebase-perf), which the registry does not serve.
package com.google.firebase.perf.v1;

/**
 * Unlike the library's protobuf message, a built reading has no getters for its values.
 */
public final class AndroidMemoryReading {
    private final long clientTimeUs;
    private final int usedAppJavaHeapMemoryKb;

    private AndroidMemoryReading(Builder builder) {
        this.clientTimeUs = builder.clientTimeUs;
        this.usedAppJavaHeapMemoryKb = builder.usedAppJavaHeapMemoryKb;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private long clientTimeUs;
        private int usedAppJavaHeapMemoryKb;

        public Builder setClientTimeUs(long value) {
            this.clientTimeUs = value;
            return this;
        }

        public Builder setUsedAppJavaHeapMemoryKb(int value) {
            this.usedAppJavaHeapMemoryKb = value;
            return this;
        }

        public AndroidMemoryReading build() {
            return new AndroidMemoryReading(this);
        }
    }
}
