package com.fennotra.framex;

import android.app.Application;

import com.facebook.stetho.Stetho;
import com.fennotra.framex.bgWork.BgServiceLaunchWorker;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.di.AppComponent;

import logadapter.LoggerHook;

import logging.Logger2;
import logger.LoggerConfig;

import logsink.DefaultSink;

import modules.ComponentModule;
import modules.DefaultModule;

import registry.ComponentRegistry;

import sdk.SdkInit;

import work.Constraints;
import work.NetworkType;
import work.PeriodicWorkRequest;
import work.WorkRequest;

import workimpl.WorkContinuationImpl;
import workimpl.WorkManagerImpl;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Stetho is initialized before any other setup, so it is in place for everything that
        // follows.
        Stetho.initializeWithDefaults(this);
        SdkInit.init(this);
        ComponentRegistry registry = ComponentRegistry.Holder.INSTANCE;
        // BgServiceLaunchWorker and AppFCMService cast this component to AppComponent. It must be
        // assigned here, before any work or message can run.
        registry.component = new AppComponent(new ComponentModule(this), new DefaultModule(), null);
        LoggerConfig.Builder builder = new LoggerConfig.Builder();
        builder.showThreadInfo = false;
        builder.methodCount = 0;
        builder.methodOffset = 1;
        builder.tag = "frameX";
        // The default sink applies only when the builder has none set.
        if (builder.sink == null) {
            builder.sink = new DefaultSink();
        }
        LoggerConfig config = new LoggerConfig(builder);
        // The hook is appended on every onCreate, so the adapter list grows by one per process
        // start.
        LoggerHook hook = new LoggerHook(config);
        ((List) Logger2.printer.adapters).add(hook);

        com.google.gson.internal.c_2.p(this).delete();

        // This unique work name must stay the same across launches. Enqueuing under the same name
        // then falls under the existing-work policy instead of adding a second periodic job.
        String LAST_BG_SERVICE_WORKER_LAUNCH_TS = "bg_service_launch_worker";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.SSS");

        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        constraintsBuilder.mRequiredNetworkType = NetworkType.CONNECTED;
        Constraints constraints = new Constraints(constraintsBuilder);

        // The worker runs about once per hour, and only while the network constraint above is met.
        WorkRequest.Builder requestBuilder = new PeriodicWorkRequest.Builder(BgServiceLaunchWorker.class, 1L, TimeUnit.HOURS);
        requestBuilder.mWorkSpec.constraints = constraints;
        PeriodicWorkRequest notifier = (PeriodicWorkRequest) requestBuilder.build();


        Date date = new Date();
        String dateStr = sdf.format(date);

        // unique periodic work; 2 is the existing-work policy
        new WorkContinuationImpl(WorkManagerImpl.getInstance(this), LAST_BG_SERVICE_WORKER_LAUNCH_TS, 2, Collections.singletonList(notifier), null).enqueue();
    }
}
