// Stands in for ConfigFetchHandler (com.google.firebase:firebase-config), which the registry does not serve.
package com.google.firebase.remoteconfig.internal;

public class ConfigFetchHandler {
    public static class FetchResponse {
    }
}
