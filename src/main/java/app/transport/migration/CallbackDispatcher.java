package app.transport.migration;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.Toolbar;

import ba.l0_2;
import ba.n0_2;
import ba.y;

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
import se.MovieFilterOptions;
import app.ui.fragment.MovieBuffFragment;
import app.ui.fragment.ShareDialogFragment;

/**
 * One object serves several callback interfaces. Each callback casts target to the class it
 * expects, so target must match the callback that is invoked.
 */
public final class CallbackDispatcher implements p.d_2, p7.a_2, p7.f_2, Toolbar.OnMenuItemClickListener, l8.f_2.c_2,
        androidx.activity.result.b_2, me.r_2.b_2, com.google.android.material.tabs.c_2.b_2, ie.f_2.a_2 {
    // Selects which of the shared callbacks this instance handles.
    public final int type;
    /**
     * Its class depends on type and on which callback fires. A mismatch fails with a
     * ClassCastException at the cast.
     */
    public final Object target;

    /**
     * Arguments are target first, then type.
     */
    public CallbackDispatcher(Object targetObj, int publicApi) {
        this.type = publicApi;
        this.target = targetObj;
    }

    @Override
    public final void a(Object any) {
        MovieBuffFragment create = (MovieBuffFragment) this.target;
        androidx.activity.result.a_2 status = (androidx.activity.result.a_2) any;
        MovieBuffFragment.Companion companion = MovieBuffFragment.Companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(create, "this$0");
        // -1 is Activity.RESULT_OK. Any other result, including cancel, leaves the bio unchanged.
        if (status.a != -1) {
            return;
        }
        Intent data = status.b;
        // A missing intent or extra is skipped, not passed on as null.
        String updatedBio = data != null ? data.getStringExtra("new_status") : null;
        if (updatedBio != null) {
            create.updateBio(updatedBio);
        }
    }

    @Override
    public final void b(boolean success, long timeTaken) {
        ShareDialogFragment create = (ShareDialogFragment) this.target;
        ShareDialogFragment.Factory factory = ShareDialogFragment.FACTORY;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(create, "this$0");
        // For example, success true gives "prep_success_{true}" before buildEventName is applied.
        String sharingEvent = create.buildEventName("prep_success_{" + success + "}");
        AnalyticsLogger analyticsLogger = create.analyticsLogger;
        // The analytics logger may be absent. The log line below is written either way.
        if (analyticsLogger != null) {
            analyticsLogger.logOnboardingTime(sharingEvent, timeTaken);
        }
        create.logger.f("Logged sharingEvent %s. time taken %s ms", sharingEvent, Long.valueOf(timeTaken));
    }

    @Override
    public final Object g(p7.g_2 task) {
        switch (this.type) {
            // In this case g returns whether the report was enqueued.
            case 1:
                l0_2 coordinator = (l0_2) this.target;
                Objects.requireNonNull(coordinator);
                boolean enqueued = false;
                if (task.p()) {
                    y report = (y) task.l();
                    String message = "Crashlytics report successfully enqueued to DataTransport: " + report.b();
                    // Level 3 is Log.DEBUG. The message is only built into a log call when debug
                    // logging is on.
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", message, null);
                    }
                    ga.e_2 store = coordinator.b;
                    String sessionId = report.b();
                    Objects.requireNonNull(store);
                    ga.b_2 sessionFilter = new ga.b_2(sessionId);
                    // Files are removed only after a successful enqueue. On failure they stay, and
                    // the result is false.
                    List<File> files = ga.e_2.a(ga.e_2.e(store.c, sessionFilter), ga.e_2.e(store.e, sessionFilter),
                            ga.e_2.e(store.d, sessionFilter));
                    for (File file : files) {
                        file.delete();
                    }
                    enqueued = true;
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.k());
                }
                return enqueued;
            // Any other type expects a CountDownLatch. Counting down releases a thread waiting on
            // it, and the task's result is ignored.
            default:
                CountDownLatch latch = (CountDownLatch) this.target;
                ExecutorService executor = n0_2.a;
                latch.countDown();
                return null;
        }
    }

    @Override
    public final p7.g_2 i(Object any) {
        switch (this.type) {
            case 3:
                ic.b_2 targetReference = (ic.b_2) this.target;
                Void voidFra = (Void) any;
                p7.g_2<jc.f_2> appDataFuture = targetReference.c.b();
                p7.g_2<jc.f_2> configsFuture = targetReference.d.b();
                Executor workerExecutor = targetReference.b;
                // The continuation gets both futures and runs on the target's worker executor.
                return p7.j_2.h(appDataFuture, configsFuture).j(workerExecutor, new ic.a_2(targetReference, appDataFuture, configsFuture));
            default:
                com.google.firebase.remoteconfig.internal.a_2.a_3 fetchResponse = (com.google.firebase.remoteconfig.internal.a_2.a_3) this.target;
                jc.f_2 cachedUserProperties = (jc.f_2) any;
                int[] baseRetryValues = com.google.firebase.remoteconfig.internal.a_2.j;
                return p7.j_2.e(fetchResponse);
        }
    }

    /**
     * Returning true consumes the click. Other menu items return false so they can be handled
     * elsewhere.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int i;
        EmotionTopMoviesActivity activity = (EmotionTopMoviesActivity) this.target;
        int i2 = EmotionTopMoviesActivity.FLAGS;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        int itemId = menuItem.getItemId();
        if (itemId == R.id.menu_item_filter) {
            ProviderViewModel providerViewModel = activity.providersManager;
            // providersManager must be set before the menu is used. This path never returns
            // normally.
            if (providerViewModel == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("providersManager");
                throw null;
            }
            MovieFilterOptions movieFilterOptions = new MovieFilterOptions(activity, providerViewModel);
            movieFilterOptions.listener = new EmotionFilterListener(activity);
            MovieFilterOptions.SortType currentSortBy = activity.getViewModel().sortBy;
            MovieFilterOptions.FilterType currentFilter = activity.getViewModel().filter;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(currentSortBy, "currentSortBy");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(currentFilter, "currentFilter");
            View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_filter_emotion_top_titles, null, false);
            // Holds the id of the view looked up last, reported if it is missing.
            int bindingRoot = R.id.provider_tray;
            ProviderTray providerTray = (ProviderTray) w6.a_2.d(inflate, bindingRoot);
            // Each lookup first stores its id in bindingRoot. The && chain stops at the first
            // null, so the error below names that view.
            if (providerTray != null && (RadioButton) w6.a_2.d(inflate, (bindingRoot = R.id.radio_button_filter_all_titles)) != null && (RadioButton) w6.a_2.d(inflate, (bindingRoot = R.id.radio_button_filter_my_provider)) != null && (RadioButton) w6.a_2.d(inflate, (bindingRoot = R.id.radio_button_sort_default)) != null && (RadioButton) w6.a_2.d(inflate, (bindingRoot = R.id.radio_button_sort_most_watched)) != null && (RadioButton) w6.a_2.d(inflate, (bindingRoot = R.id.radio_button_sort_popularity)) != null && (RadioButton) w6.a_2.d(inflate, (bindingRoot = R.id.radio_button_sort_release_date)) != null) {
                RadioGroup radioGroup = (RadioGroup) w6.a_2.d(inflate, (bindingRoot = R.id.radio_group_filter));
                if (radioGroup != null) {
                    RadioGroup radioGroup2 = (RadioGroup) w6.a_2.d(inflate, (bindingRoot = R.id.radio_group_sort_by));
                    if (radioGroup2 != null) {
                        // The layout root must be a LinearLayout, or this cast throws.
                        LinearLayout linearLayout = (LinearLayout) inflate;
                        androidx.appcompat.app.b_2.a_2 builder = new e8.b_2(activity);
                        AlertController.b_2 params = builder.a;
                        params.o = linearLayout;
                        se.DoneClickListener doneListener = se.DoneClickListener.INSTANCE;
                        params.g = params.a.getText(R.string.done);
                        builder.a.h = doneListener;
                        builder.b();
                        providerTray.useLargeStyle();
                        providerTray.setHorizontal();
                        providerTray.setFilter(providerViewModel.copyFilter());
                        int filterOrdinal = currentFilter.ordinal();
                        // Filter ordinal 0 maps to all titles and 1 to my provider. Other values
                        // check nothing, so reordering the enum changes the mapping.
                        if (filterOrdinal == 0) {
                            radioGroup.check(R.id.radio_button_filter_all_titles);
                        } else if (filterOrdinal == 1) {
                            radioGroup.check(R.id.radio_button_filter_my_provider);
                        }
                        // Sort ordinals 0 to 3 map to default, popularity, most watched and
                        // release date. Anything else gives -1, and nothing is checked.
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
                        if (i != -1) {
                            radioGroup2.check(i);
                        }
                        // Listeners are attached after the initial check calls, so restoring the
                        // saved state does not fire them.
                        RadioGroup.OnCheckedChangeListener listener = new se.FilterCheckedListener(movieFilterOptions);
                        radioGroup.setOnCheckedChangeListener(listener);
                        radioGroup2.setOnCheckedChangeListener(new se.SortCheckedListener(movieFilterOptions));
                        return true;
                    }
                }
            }
            // Reached only when some lookup returned null. getResourceName gives the full
            // "package:type/name" of that id.
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(bindingRoot)));
        }
        return false;
    }
}
