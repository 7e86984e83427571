/*
 * Callback whose two constructor arguments are cast to different types in each interface method.
 * apply checks whether the events table has a row for a transport context. onFailure completes a
 * result source with either an exception or a work result. callWork asks the event store whether
 * events are pending. onComplete handles the result of a review-info request for a rating
 * fragment: it launches the review flow, or it logs the error and opens the app's store page.
 */
package app.scheduling;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

import async.ResultSource;
import checks.NullChecks;
import defaults.DefaultOptions;
import app.ui.fragment.RateAppFragment;
import guard.Transaction;
import listeners.DispatchListener;
import logging.Logger;
import options.Options;
import persistence.HasRowsFunction;
import persistence.Migrations;
import review.ReviewFlowManager;
import review.ReviewResultReceiver;
import runtime.TransportContext;
import tasks.CompletionListener;
import tasks.CompletionSource;
import tasks.PendingTask;
import transport.Encoding;
import transport.FailureCallback;
import work.WorkResult;

// Shared callback object; which interface method runs decides how first and second are used.
public final class MultiCallback implements Transaction.Work, Migrations.Function, FailureCallback, CompletionListener {
    public final Object first;
    public final Object second;

    public MultiCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public Object apply(Object obj) {
        Migrations migrations = (Migrations) this.first;
        TransportContext transportContext = (TransportContext) this.second;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        Encoding encoding = Migrations.DEFAULT_ENCODING;
        // With no stored id for the context there can be no rows, so false is returned without a
        // query.
        Long contextId = migrations.getContextId(sQLiteDatabase, transportContext);
        // LIMIT 1 stops the scan at the first match, and HasRowsFunction turns the cursor into a
        // Boolean, so the result is true when at least one event exists for the id.
        return contextId == null ? Boolean.FALSE
                : (Boolean) Migrations.tryWithCursor(migrations.getDatabase()
                .rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()}), HasRowsFunction.INSTANCE);
    }

    @Override
    public void onFailure(Exception exc) {
        ResultSource resultSource = (ResultSource) this.first;
        WorkResult workResult = (WorkResult) this.second;
        Options options = DefaultOptions.INSTANCE;
        // A non-null exception fails the result source. A null one counts as success and delivers
        // the stored work result.
        if (exc != null) {
            resultSource.setException(exc);
        } else {
            resultSource.setResult(workResult);
        }
    }

    @Override
    public Object callWork() {
        Backend backend = (Backend) this.first;
        TransportContext transportContext = (TransportContext) this.second;
        // Returns the event store's answer for the second argument's context, as the result of the
        // transaction work.
        return backend.eventStore.hasPendingEvents(transportContext);
    }

    @Override
    public void onComplete(PendingTask task) {
        RateAppFragment fragment = (RateAppFragment) this.first;
        ReviewFlowManager manager = (ReviewFlowManager) this.second;
        RateAppFragment.Companion companion = RateAppFragment.Companion;
        Object obj;
        PendingTask flowTask;
        NullChecks.checkParameter(fragment, "this$0");
        NullChecks.checkParameter(manager, "$manager");
        NullChecks.checkParameter(task, "task");
        // On success, a host activity is needed to launch the review flow. On failure, control
        // skips to the error and store-page path below.
        if (task.isSuccessful()) {
            Activity activity = fragment.getHostActivity();
            if (activity != null) {
                Object result = task.getResult();
                NullChecks.checkExpression(result, "task.result");
                ReviewInfo reviewInfo = (ReviewInfo) result;
                // When reviewInfo.b() returns true no screen is shown; the flow task is created
                // already completed with a null result.
                if (reviewInfo.b()) {
                    flowTask = new PendingTask<>();
                    flowTask.setResult(null);
                } else {
                    // Otherwise a wrapper activity is started with reviewInfo.a() as the
                    // confirmation intent, the window's current system UI visibility and a
                    // receiver built from the manager's handler and a completion source. The flow
                    // task is that source's task.
                    Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                    intent.putExtra("confirmation_intent", reviewInfo.a());
                    intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                    CompletionSource completionSource = new CompletionSource<>();
                    intent.putExtra("result_receiver", new ReviewResultReceiver(manager.handler, completionSource));
                    activity.startActivity(intent);
                    flowTask = completionSource.task;
                }
                obj = flowTask;
                NullChecks.checkExpression(obj, "manager.launchReviewFlow\u2026rentActivity, reviewInfo)");
                // Both branches hand the flow task's completion to a DispatchListener with code 6
                // for the fragment.
                flowTask.addCompleteListener(new DispatchListener(fragment, 6));
            } else {
                obj = null;
            }
            // obj is null only when the host activity was null, so "activity_null" is logged only
            // in that case.
            if (obj == null) {
                fragment.analytics.logEvent("activity_null");
                return;
            }
            return;
        }
        // The error log and the analytics event both include the exception message. A missing
        // exception or message logs null, and the event name becomes "requestReview_err_null".
        Logger logger = fragment.logger;
        Exception exception = task.getException();
        Exception messageSource = task.getException();
        logger.error(exception, "Error with requestReviewFlow: %s", new Object[]{messageSource == null ? null : messageSource.getMessage()});
        Exception analyticsSource = task.getException();
        fragment.analytics.logEvent("requestReview_err_" + (analyticsSource != null ? analyticsSource.getMessage() : null));
        Context context = fragment.requireHostContext();
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.app");
        // After a failed request, the store details page is opened with an ACTION_VIEW intent and
        // playStoreOpened is set to true.
        context.startActivity(new Intent("android.intent.action.VIEW", uri));
        fragment.playStoreOpened = true;
    }
}
