/*
 * Routes many unrelated callbacks through one class: each instance wraps a target object, and
 * whichever interface method is invoked casts that target to the type it expects, so the caller
 * must pair the right target with the callback it registers. The type field matters only for the
 * two then methods, where it chooses between a Crashlytics report step and a latch release, and
 * between activating Remote Config and returning a stored fetch response. The other callbacks
 * update a fragment's bio from an activity result, log share timing to analytics, open a filter
 * and sort dialog from a toolbar menu, and title leaderboard tabs.
 */
package app.transport.migration;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import com.fennotra.framex.R;
import com.fennotra.framex.ui.activity.EmotionTopMoviesActivity;
import com.fennotra.framex.ui.custom.ProviderTray;

import java.io.File;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import analytics.AnalyticsLogger;
import app.streaming.ProviderViewModel;
import app.listeners.EmotionFilterListener;
import app.filter.MovieFilterOptions;
import app.home.VideoAdapter;
import share.ShareContent;
import app.ui.fragment.MovieBuffFragment;
import app.ui.fragment.ShareDialogFragment;

public final class CallbackDispatcher implements ShareContent.ShareListener, Continuation, SuccessContinuation, Toolbar.OnMenuItemClickListener, VideoAdapter.VideoCallback,
        ActivityResultCallback, TabLayoutMediator.TabConfigurationStrategy {
    // Selects which of the shared callbacks this instance handles.
    public final int type;
    /**
     * Context object for the callback; its runtime class must match the cast in whichever method
     * is called, otherwise a ClassCastException is thrown at call time.
     */
    public final Object target;

    /**
     * The second argument becomes the type selector read by the then methods; the other callbacks
     * ignore it.
     */
    public CallbackDispatcher(Object targetObj, int publicApi) {
        this.type = publicApi;
        this.target = targetObj;
    }

    @Override
    public final void onActivityResult(Object any) {
        MovieBuffFragment create = (MovieBuffFragment) this.target;
        ActivityResult status = (ActivityResult) any;
        MovieBuffFragment.Companion companion = MovieBuffFragment.Companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(create, "this$0");
        // -1 is Activity.RESULT_OK, so a cancelled or failed result leaves the bio untouched.
        if (status.getResultCode() != -1) {
            return;
        }
        Intent data = status.getData();
        // A missing Intent or a missing new_status extra both give null, which skips the update.
        String updatedBio = data != null ? data.getStringExtra("new_status") : null;
        if (updatedBio != null) {
            create.updateBio(updatedBio);
        }
    }

    @Override
    public final void onShared(boolean success, long timeTaken) {
        ShareDialogFragment create = (ShareDialogFragment) this.target;
        ShareDialogFragment.Factory factory = ShareDialogFragment.FACTORY;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(create, "this$0");
        // For success true the raw text is "prep_success_{true}", which buildEventName turns into
        // the logged event name.
        String sharingEvent = create.buildEventName("prep_success_{" + success + "}");
        AnalyticsLogger analyticsLogger = create.analytics;
        // Analytics may be absent; the timing is still written to the fragment's logger below.
        if (analyticsLogger != null) {
            analyticsLogger.logOnboardingTime(sharingEvent, timeTaken);
        }
        create.logger.f("Logged sharingEvent %s. time taken %s ms", sharingEvent, Long.valueOf(timeTaken));
    }

    @Override
    public final Object then(Task task) {
        // Type 1 handles a Crashlytics enqueue result; any other type treats the target as a
        // latch.
        switch (this.type) {
            case 1:
                SessionReportingCoordinator coordinator = (SessionReportingCoordinator) this.target;
                Objects.requireNonNull(coordinator);
                boolean enqueued = false;
                // On success the session's finalized report is deleted from persistence, since it
                // now sits in the DataTransport queue.
                if (task.isSuccessful()) {
                    CrashlyticsReportWithSessionId report = (CrashlyticsReportWithSessionId) task.getResult();
                    String message = "Crashlytics report successfully enqueued to DataTransport: " + report.getSessionId();
                    // 3 is Log.DEBUG, so the success message appears only when debug logging is
                    // enabled for the FirebaseCrashlytics tag.
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", message, null);
                    }
                    CrashlyticsReportPersistence store = coordinator.reportPersistence;
                    String sessionId = report.getSessionId();
                    Objects.requireNonNull(store);
                    store.deleteFinalizedReport(sessionId);
                    enqueued = true;
                } else {
                    // On failure the report is kept on disk and the task's exception is logged as
                    // a warning.
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
                }
                // The boxed Boolean becomes the continuation task's result: true only when the
                // report was enqueued.
                return enqueued;
            default:
                // The latch is released once whether the task succeeded or failed, so a thread
                // waiting on it is never left blocked by a failed task.
                CountDownLatch latch = (CountDownLatch) this.target;
                latch.countDown();
                return null;
        }
    }

    @Override
    public final Task then(Object any) {
        // Type 3 chains activation after a completed fetch; any other type returns the captured
        // fetch response.
        switch (this.type) {
            case 3:
                FirebaseRemoteConfig targetReference = (FirebaseRemoteConfig) this.target;
                // The previous step yields no value; the argument is only cast and not used.
                Void voidFra = (Void) any;
                // Activates the fetched configs on the remote config's own executor.
                return targetReference.activate();
            default:
                // The ConfigContainer passed in is ignored, and the returned task is already
                // complete with the response this instance was built with.
                ConfigFetchHandler.FetchResponse fetchResponse = (ConfigFetchHandler.FetchResponse) this.target;
                ConfigContainer cachedUserProperties = (ConfigContainer) any;
                return Tasks.forResult(fetchResponse);
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int i;
        EmotionTopMoviesActivity activity = (EmotionTopMoviesActivity) this.target;
        int i2 = EmotionTopMoviesActivity.FLAGS;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        int itemId = menuItem.getItemId();
        // Only the filter item is handled here; returning false for other ids lets other handlers
        // process them.
        if (itemId == R.id.menu_item_filter) {
            ProviderViewModel providerViewModel = activity.providersManager;
            // Kotlin lateinit check: opening the dialog before providersManager is set throws
            // instead of passing null on.
            if (providerViewModel == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("providersManager");
                throw null;
            }
            MovieFilterOptions movieFilterOptions = new MovieFilterOptions(activity, providerViewModel);
            // Filter and sort changes made in the dialog are reported to the activity through this
            // listener.
            movieFilterOptions.listener = new EmotionFilterListener(activity);
            MovieFilterOptions.SortType currentSortBy = activity.getViewModel().sortType;
            MovieFilterOptions.FilterType currentFilter = activity.getViewModel().filter;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(currentSortBy, "currentSortBy");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(currentFilter, "currentFilter");
            View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_filter_emotion_top_titles, null, false);
            // Holds the id of the view looked up last, reported if it is missing.
            int bindingRoot = R.id.provider_tray;
            ProviderTray providerTray = (ProviderTray) ViewBindings.findChildViewById(inflate, bindingRoot);
            // Each lookup stores its id in bindingRoot before testing it, and the && chain stops
            // at the first null, so on failure bindingRoot names the first missing view. These
            // radio buttons are only checked for presence; the groups below select them by id.
            if (providerTray != null && (RadioButton) ViewBindings.findChildViewById(inflate, (bindingRoot = R.id.radio_button_filter_all_titles)) != null && (RadioButton) ViewBindings.findChildViewById(inflate, (bindingRoot = R.id.radio_button_filter_my_provider)) != null && (RadioButton) ViewBindings.findChildViewById(inflate, (bindingRoot = R.id.radio_button_sort_default)) != null && (RadioButton) ViewBindings.findChildViewById(inflate, (bindingRoot = R.id.radio_button_sort_most_watched)) != null && (RadioButton) ViewBindings.findChildViewById(inflate, (bindingRoot = R.id.radio_button_sort_popularity)) != null && (RadioButton) ViewBindings.findChildViewById(inflate, (bindingRoot = R.id.radio_button_sort_release_date)) != null) {
                RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(inflate, (bindingRoot = R.id.radio_group_filter));
                if (radioGroup != null) {
                    RadioGroup radioGroup2 = (RadioGroup) ViewBindings.findChildViewById(inflate, (bindingRoot = R.id.radio_group_sort_by));
                    if (radioGroup2 != null) {
                        // The layout's root view must be a LinearLayout, or this cast throws.
                        LinearLayout linearLayout = (LinearLayout) inflate;
                        AlertDialog.Builder builder = new MaterialAlertDialogBuilder(activity);
                        builder.setView(linearLayout);
                        se.DoneClickListener doneListener = se.DoneClickListener.INSTANCE;
                        builder.setPositiveButton(activity.getText(R.string.done), doneListener);
                        // The dialog is shown before the tray and groups are configured; they
                        // belong to the same inflated view, so later changes still appear in it.
                        builder.show();
                        providerTray.useLargeStyle();
                        providerTray.setHorizontal();
                        providerTray.setFilter(providerViewModel.copyFilter());
                        // Ordinal 0 checks all titles and 1 checks my provider; any other ordinal
                        // leaves the filter group with nothing checked.
                        int filterOrdinal = currentFilter.ordinal();
                        if (filterOrdinal == 0) {
                            radioGroup.check(R.id.radio_button_filter_all_titles);
                        } else if (filterOrdinal == 1) {
                            radioGroup.check(R.id.radio_button_filter_my_provider);
                        }
                        // Maps sort ordinal to a button: 0 gives default, 1 popularity, 2 most
                        // watched, 3 release date. For example, ordinal 2 passes the first two
                        // tests, sets most watched and skips the inner reassignment; ordinal 4
                        // ends as -1.
                        int mostWatched = currentSortBy.ordinal();
                        if (mostWatched != 0) {
                            if (mostWatched != 1) {
                                i = R.id.radio_button_sort_most_watched;
                                if (mostWatched != 2) {
                                    i = mostWatched != 3 ? -1 : R.id.radio_button_sort_release_date;
                                }
                            } else {
                                i = R.id.radio_button_sort_popularity;
                            }
                        } else {
                            i = R.id.radio_button_sort_default;
                        }
                        // -1 marks an ordinal with no matching button, so no sort option is
                        // checked.
                        if (i != -1) {
                            radioGroup2.check(i);
                        }
                        // Listeners are attached only after the initial check calls, so restoring
                        // the current state does not report it back as a user change.
                        RadioGroup.OnCheckedChangeListener listener = new se.FilterCheckedListener(movieFilterOptions);
                        radioGroup.setOnCheckedChangeListener(listener);
                        radioGroup2.setOnCheckedChangeListener(new se.SortCheckedListener(movieFilterOptions));
                        // Returning true marks the menu click as consumed.
                        return true;
                    }
                }
            }
            // Reached when any required view is missing; the message carries the resource name of
            // the id last stored in bindingRoot.
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(bindingRoot)));
        }
        return false;
    }

    /** Tab titles of the leaderboard pager: the local list first, then the global one. */
    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // Every position other than 0 gets the global title.
        tab.setText(position == 0 ? R.string.leaderboard_tab_local : R.string.leaderboard_tab_global);
    }
}
