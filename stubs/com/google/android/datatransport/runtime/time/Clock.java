// Stands in for Clock (com.google.android.datatransport:transport-runtime), which the registry does not serve.
package com.google.android.datatransport.runtime.time;

public interface Clock {
    long getTime();
}
