// Stands in for Priority (com.google.android.datatransport:transport-api), which the registry does not serve.
package com.google.android.datatransport;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
