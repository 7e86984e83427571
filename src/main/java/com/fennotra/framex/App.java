/*
 * At startup this sets up debugging and SDK tools, puts an AppComponent into the shared
 * ComponentRegistry, and adds a logger adapter. It then clears the share directory and enqueues
 * hourly background work for BgServiceLaunchWorker. The worker and the messaging service both read
 * their dependencies by casting that registry component to AppComponent. The component is
 * therefore set here, before any later step. The work goes under a unique name with the KEEP
 * policy, so a start that finds the job already scheduled leaves it as it is.
 */
package com.fennotra.framex;

import android.app.Application;

import com.facebook.stetho.Stetho;
import com.fennotra.framex.bgWork.BgServiceLaunchWorker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.di.AppComponent;

import logadapter.LoggerHook;

import logging.Logger2;
import logger.LoggerConfig;

import logsink.DefaultSink;

import app.di2.ApplicationHolder;

import modules.AppModule;

import registry.ComponentRegistry;

import com.facebook.FacebookSdk;

import androidx.work.Configuration;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import share.ShareDirectory;

public class App extends Application implements Configuration.Provider {

    /**
     * WorkManager's default setup. Where the androidx.startup initializer of the manifest has not
     * run (e.g. no content providers started), WorkManager.getInstance builds itself from this.
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Stetho.initializeWithDefaults(this);
        FacebookSdk.sdkInitialize(this);
        ComponentRegistry registry = ComponentRegistry.Holder.INSTANCE;
        // The component is built from the application, a fresh AppModule and a null third
        // argument. Code elsewhere reads movieStatus and detailRepository from this object.
        registry.component = new AppComponent(new ApplicationHolder(this), new AppModule(), null);
        LoggerConfig.Builder builder = new LoggerConfig.Builder();
        builder.showThreadInfo = false;
        builder.methodCount = 0;
        builder.methodOffset = 1;
        builder.tag = "frameX";
        // A DefaultSink is created only when the builder has no sink set, so a sink chosen earlier
        // is kept.
        if (builder.sink == null) {
            builder.sink = new DefaultSink();
        }
        LoggerConfig config = new LoggerConfig(builder);
        // The next line appends this hook to Logger2's printer adapters through a raw List cast.
        // Each run of onCreate adds one more hook.
        LoggerHook hook = new LoggerHook(config);
        ((List) Logger2.printer.adapters).add(hook);

        // The share directory is deleted on every process start, before any work is scheduled.
        ShareDirectory.get(this).delete();

        // This string is only the unique work name for the enqueue below. The worker stores its
        // timestamp under a different preferences key.
        String LAST_BG_SERVICE_WORKER_LAUNCH_TS = "bg_service_launch_worker";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.SSS");

        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        // With a CONNECTED constraint, a run waits until a network is available.
        constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
        Constraints constraints = constraintsBuilder.build();

        // The period is one hour. WorkManager runs the worker at most once in each period, and
        // only when the constraint above holds.
        PeriodicWorkRequest.Builder requestBuilder = new PeriodicWorkRequest.Builder(BgServiceLaunchWorker.class, 1L, TimeUnit.HOURS);
        requestBuilder.setConstraints(constraints);
        PeriodicWorkRequest notifier = requestBuilder.build();


        Date date = new Date();
        String dateStr = sdf.format(date);

        // unique periodic work; an existing job under this name is kept
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(LAST_BG_SERVICE_WORKER_LAUNCH_TS, ExistingPeriodicWorkPolicy.KEEP, notifier);
    }
}
