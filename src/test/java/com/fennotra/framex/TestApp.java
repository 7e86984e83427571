package com.fennotra.framex;

import androidx.startup.AppInitializer;
import androidx.work.WorkManagerInitializer;

/**
 * Robolectric's stand-in for App (found by its name): Android creates the manifest's
 * androidx.startup provider, which starts WorkManager, before App.onCreate; Robolectric creates
 * no providers, so this does the provider's work first.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        AppInitializer.getInstance(this).initializeComponent(WorkManagerInitializer.class);
        super.onCreate();
    }
}
