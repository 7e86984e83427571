/*
 * This is the hourly worker that App schedules. It logs a start event and gets the account manager
 * from the shared component. A signed-out user ends the run with Success. Otherwise it stores the
 * launch time in preferences and calls updateAndNotify. It then polls the notifier's state every
 * 100 ms until the state leaves 1 or ten minutes pass. The final state picks the result: 2 gives
 * Retry, 3 gives Success, and anything else gives Failure. The result is logged as a second
 * analytics event.
 */
package com.fennotra.framex.bgWork;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import account.UserAccountManager;
import analytics.AnalyticsLogger;
import app.di.AppComponent;
import app.notify.UpdateNotifier;
import preferences.PrefsInitTask;
import registry.ComponentRegistry;
import kotlin.text.StringsKt;

public final class BgServiceLaunchWorker extends Worker {
    /**
     * The context is kept so that doWork can build an AnalyticsLogger.
     */
    public final Context context;

    public BgServiceLaunchWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        this.context = context;
    }

    /**
     * This is the preferences key for the time of the last signed-in run.
     */
    public final String LAST_BG_SERVICE_WORKER_LAUNCH_TS = "last_bg_service_worker_lauch_ts";

    @Override
    public Result doWork() {
        AnalyticsLogger analyticsLogger = new AnalyticsLogger(context);
        analyticsLogger.logEvent("BgServiceLaunchWorker_doWork");

        // Failure is the default result. It stays when the final state is neither 2 nor 3, for
        // example when the state is still 1 at the deadline or after an interrupt.
        Result finalResult = new Result.Failure();

        ComponentRegistry registry;
        // The lock is this worker object, so it only orders threads that use this same instance.
        synchronized (this) {
            registry = ComponentRegistry.Holder.INSTANCE;
            UserAccountManager userAccountManager = ((AppComponent) registry.component).detailRepository.get();
            // A signed-out user returns Success at once, which skips the update and the timestamp
            // write: the reminders are about the user's own titles.
            if (!userAccountManager.isLoggedIn()) {
                return new Result.Success();
            }

            long lastAppBgServiceSyncTS = PrefsInitTask.getInstance().dataPreferences.getLong(LAST_BG_SERVICE_WORKER_LAUNCH_TS, 0L);
            long currentTS = System.currentTimeMillis();
            // The key is overwritten with the current time on every signed-in run that gets this
            // far.
            PrefsInitTask.getInstance().dataPreferences.putLong(LAST_BG_SERVICE_WORKER_LAUNCH_TS, System.currentTimeMillis());
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.SSS");
        Date date = new Date();
        sdf.format(date);

        UpdateNotifier appBgService = ((AppComponent) registry.component).movieStatus.get();
        // After this call, the notifier's state field is the only signal the worker reads.
        appBgService.updateAndNotify();

        // poll until the service leaves state 1, for at most WorkManager's ten minutes of a run
        // (a trailer fetch that fails posts nothing and leaves it at 1, which maps to Failure)
        long deadline = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(10);
        // The sleep comes before the first check, so the state is first read at least 100 ms after
        // the update starts. The notifier is fetched again from the registry on each pass. If the
        // state becomes 3 after about 2.3 s, the loop runs about 24 times and the run ends with
        // Success.
        do {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt ends the polling early. The result then comes from whatever state
                // the notifier has at that moment.
                break;
            }
            registry = ComponentRegistry.Holder.INSTANCE;
            appBgService = ((AppComponent) registry.component).movieStatus.get();
        } while (appBgService.state == 1 && System.currentTimeMillis() < deadline);

        // The notifier is fetched fresh again before mapping its state to a result.
        appBgService = ((AppComponent) registry.component).movieStatus.get();
        if (appBgService.state == 2) {
            finalResult = new Result.Retry();
        } else {
            appBgService = ((AppComponent) registry.component).movieStatus.get();
            if (appBgService.state == 3) {
                finalResult = new Result.Success();
            }
        }

        date = new Date();
        sdf.format(date);
        // The event name is the prefix plus the result's toString(), with leading and trailing
        // whitespace trimmed.
        analyticsLogger.logEvent(StringsKt.trim((CharSequence) ("BgServiceLaunchWorker_doWork_" + finalResult)).toString());
        return finalResult;
    }
}
