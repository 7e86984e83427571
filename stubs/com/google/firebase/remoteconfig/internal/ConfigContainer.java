// Stands in for ConfigContainer (com.google.firebase:firebase-config), which the registry does not serve.
package com.google.firebase.remoteconfig.internal;

public class ConfigContainer {
}
