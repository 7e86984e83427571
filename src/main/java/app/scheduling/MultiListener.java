/*
 * Listener whose single constructor argument is cast to a different type in each interface method.
 * It fills a palette preview list with six named swatches and registers a Crashlytics listener
 * with the analytics connector, wiring breadcrumbs and events into the deferred proxy. It stores a
 * new Firebase ID token in memory and preferences and forwards a token task's outcome to a result
 * source. It handles the done menu item of the status screen, and it delegates transaction work to
 * a migration target. Each method works on its own, and none shares state with another except
 * through the target it casts.
 */
package app.scheduling;

import android.text.Editable;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.fennotra.framex.R;
import com.fennotra.framex.ui.activity.PalettePreviewActivity;
import com.fennotra.framex.ui.activity.StatusSelectActivity;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import account.UserAccountManager;
import adapters.IndexedAdapter;
import async.CompleteListener;
import async.Continuation;
import async.Operation;
import async.ResultSource;
import auth.TokenResult;
import breadcrumbs.BreadcrumbHandler;
import checks.NullChecks;
import connector.AnalyticsBridge;
import app.listeners.UploadNewStatusCoroutine;
import crashlog.CrashLogger;
import crashreport.AnalyticsDeferredProxy;
import crashreport.AnalyticsListener;
import app.layoutbinding.ProgressBinding;
import deferred.DeferredValue;
import deferred.ValueProvider;
import eventlog.TimedEventLogger;
import guard.Transaction;
import logging.Logger;
import palette.ColorPalette;
import palette.PaletteTarget;
import persistence.MigrationTarget;
import sinks.BatchedEventSink;
import tuples.Pair;
import work.BackgroundExecutors;

// Shared listener object; which interface method runs decides what target is.
public final class MultiListener implements Transaction.Work, DeferredValue.Handler, Continuation, CompleteListener, ColorPalette.GeneratedListener, Toolbar.OnMenuItemClickListener {
    public final Object target;

    public MultiListener(Object target) {
        this.target = target;
    }

    @Override
    public void onGenerated(ColorPalette palette) {
        PalettePreviewActivity activity = (PalettePreviewActivity) this.target;
        int i = PalettePreviewActivity.CODE;
        NullChecks.checkParameter(activity, "this$0");
        // A null palette leaves the list untouched.
        if (palette != null) {
            var adapter = new PalettePreviewActivity.SwatchAdapter(activity);
            ((RecyclerView) activity.getBinding().contentView).setLayoutManager(new LinearLayoutManager(1, false));
            ((RecyclerView) activity.getBinding().contentView).setAdapter(adapter);
            ((RecyclerView) activity.getBinding().contentView).g(new androidx.recyclerview.widget.l_2(activity, 1));
            // The six swatch targets are listed in a fixed order from light vibrant to dark muted,
            // each paired with the label shown for it.
            List list = com.google.gson.internal.a_2.v(new Pair[]{new Pair<>(palette.getSwatch(PaletteTarget.LIGHT_VIBRANT), "Light Vibrant Swatch"), new Pair<>(palette.getSwatch(PaletteTarget.VIBRANT), "Vibrant Swatch"), new Pair<>(palette.getSwatch(PaletteTarget.DARK_VIBRANT), "Dark Vibrant Swatch"), new Pair<>(palette.getSwatch(PaletteTarget.LIGHT_MUTED), "Light Muted Swatch"), new Pair<>(palette.getSwatch(PaletteTarget.MUTED), "Muted Swatch"), new Pair<>(palette.getSwatch(PaletteTarget.DARK_MUTED), "Dark Muted Swatch")});
            adapter.items.addAll(list);
            adapter.a.b();
        }
    }

    @Override
    public void onAnalyticsAvailable(ValueProvider analyticsAvailable) {
        AnalyticsDeferredProxy crashlyticsJavaWorker = (AnalyticsDeferredProxy) this.target;
        Objects.requireNonNull(crashlyticsJavaWorker);
        CrashLogger crashLogger = CrashLogger.DEFAULT;
        crashLogger.logDebug("AnalyticsConnector now available.");
        AnalyticsBridge connector = (AnalyticsBridge) analyticsAvailable.get();
        IndexedAdapter eventAdapter = new IndexedAdapter(connector, 10);
        AnalyticsListener analyticsListener = new AnalyticsListener();
        // Registration is tried first under the "clx" origin. If that fails, it falls back to
        // "crash", and a fallback that succeeds logs a warning asking for an SDK update.
        AnalyticsBridge.Registration registration = connector.registerListener("clx", analyticsListener);
        if (registration == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
            }
            registration = connector.registerListener("crash", analyticsListener);
            if (registration != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
        }
        if (registration != null) {
            crashLogger.logDebug("Registered Firebase Analytics listener.");
            BatchedEventSink batchedDeferredEventSink = new BatchedEventSink();
            // Analytics events reach the event adapter through a logger built with a 500
            // millisecond window.
            TimedEventLogger eventLogger = new TimedEventLogger(eventAdapter, 500, TimeUnit.MILLISECONDS);
            // The existing breadcrumb handlers are moved to the new sink, and the sink and logger
            // are installed on both the listener and the proxy. This happens inside one block
            // synchronized on the proxy, so other code locking the proxy never sees a partly
            // switched state.
            synchronized (crashlyticsJavaWorker) {
                for (BreadcrumbHandler handler : crashlyticsJavaWorker.handlers) {
                    batchedDeferredEventSink.register(handler);
                }
                analyticsListener.breadcrumbSink = batchedDeferredEventSink;
                analyticsListener.eventReceiver = eventLogger;
                crashlyticsJavaWorker.breadcrumbSource = batchedDeferredEventSink;
                crashlyticsJavaWorker.eventLogger = eventLogger;
            }
            return;
        }
        // Reached only when both origins returned null.
        crashLogger.logWarning("Could not register Firebase Analytics listener; a listener is already registered.");
    }

    @Override
    public void onTokenReceived(Operation getIdTokenTask) {
        UserAccountManager userAccount = (UserAccountManager) this.target;
        NullChecks.checkParameter(userAccount, "this$0");
        NullChecks.checkParameter(getIdTokenTask, "getIdTokenTask");
        // The elapsed time is measured from tokenRequestStartMs, which must be set when the token
        // request starts.
        userAccount.logger.debug("Received Token after %s ms", System.currentTimeMillis() - userAccount.tokenRequestStartMs);
        if (getIdTokenTask.isSuccessful()) {
            TokenResult token = (TokenResult) getIdTokenTask.getResult();
            if (token != null) {
                String idToken = token.token;
                if (idToken != null) {
                    Integer issuedAt = (Integer) token.claims.get("iat");
                    // The "iat" claim is in seconds and is converted to milliseconds in long
                    // arithmetic, so it cannot overflow an int. A missing claim gives 0. For
                    // example, an iat of 1000 becomes 1000000.
                    long longValue = (issuedAt == null ? 0L : issuedAt.longValue()) * 1000;
                    userAccount.logger.info("Updating Token");
                    userAccount.logger.info("Token issued %s", DateUtils.getRelativeTimeSpanString(longValue, System.currentTimeMillis(), 1000L, 262144));
                    // A token is ignored only when both its string and its issue time match the
                    // stored ones. Otherwise the fields and preferences are updated before
                    // onTokenUpdated runs, so that callback sees the new values.
                    if (NullChecks.areEqual(idToken, userAccount.idToken) && longValue == userAccount.idTokenIssuedAt) {
                        userAccount.logger.info("This token is same as the previous one. Ignore it.");
                    } else {
                        userAccount.idToken = idToken;
                        userAccount.idTokenIssuedAt = longValue;
                        userAccount.preferences.putLong("ts_fb_id_token", longValue);
                        userAccount.preferences.putString("fb_id_token", idToken);
                        userAccount.onTokenUpdated();
                    }
                }
                // The sign-in provider and second factor are logged for any non-null result, even
                // when its token string is null. A missing "firebase" claim logs the second factor
                // as null.
                Logger loggerFragment = userAccount.logger;
                String signInProvider = token.getSignInProvider();
                Map firebaseClaims = (Map) token.claims.get("firebase");
                String secondFactor = firebaseClaims != null ? (String) firebaseClaims.get("sign_in_second_factor") : null;
                loggerFragment.info("Id Token SignIn provider : %s 2ndFactor : %s", signInProvider, secondFactor);
            }
        } else {
            // A failed task is only logged; the stored token stays as it was.
            userAccount.logger.error(getIdTokenTask.getException(), "Error fetching firebase auth token. getIdTokenTask unsuccessful");
        }
    }

    @Override
    public Object onTokenComplete(Operation getIdTokenTask) {
        ResultSource completion = (ResultSource) this.target;
        ExecutorService executor = BackgroundExecutors.EXECUTOR;

        // Success passes the task's result on unchanged. Failure forwards its exception, and
        // requireNonNull throws NullPointerException if a failed task carries none.
        if (getIdTokenTask.isSuccessful()) {
            completion.setResult(getIdTokenTask.getResult());
        }
        else {
            Exception exception = getIdTokenTask.getException();
            Objects.requireNonNull(exception);
            completion.setException(exception);
        }
        return null;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        StatusSelectActivity statusSelectActivity = (StatusSelectActivity) this.target;
        int i = StatusSelectActivity.CODE;
        NullChecks.checkParameter(statusSelectActivity, "this$0");
        // Any item other than done returns false, so the click is left to other handlers.
        if (item.getItemId() != R.id.menu_item_done) {
            return false;
        }
        ProgressBinding progressBinding = statusSelectActivity.binding;
        if (progressBinding != null) {
            EditText editText = ((TextInputLayout) progressBinding.inputLayout).getEditText();
            if (editText != null) {
                Editable text = editText.getText();
                // An UploadNewStatusCoroutine is built only when the edit text and its text exist.
                // The "selected_new" event is logged and true returned either way.
                if (text != null) {
                    com.google.gson.internal.c_2.v(androidx.activity.e_2.m(statusSelectActivity), null, 0, new UploadNewStatusCoroutine(statusSelectActivity, text, null), 3, null);
                }
            }
            statusSelectActivity.analytics.logEvent("selected_new");
            return true;
        }
        // A null binding raises the uninitialized-property error. The throw after it only
        // satisfies the compiler's need for a return path.
        NullChecks.throwUninitialized("binding");
        throw null;
    }

    @Override
    public Object callWork() {
        // The target's runWork result becomes the transaction's result.
        return ((MigrationTarget) this.target).runWork();
    }
}
