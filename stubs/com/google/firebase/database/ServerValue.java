// Stands in for ServerValue (com.google.firebase:firebase-database), which the registry does not serve.
// TIMESTAMP becomes the current time when the in-memory tree stores it.
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");

    private ServerValue() {
    }
}
