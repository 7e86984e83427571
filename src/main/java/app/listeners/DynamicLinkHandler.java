/*
 * Handles the result of a Firebase pending dynamic link lookup for the home activity. When a link
 * is present, its URL path picks the target: "/profile/<id>" opens PeerProfileActivity,
 * "/movie/<id>" opens MovieDetailActivity, and any other path only logs a not-found event.
 * Afterwards, whether or not a link was found, it logs the link and the time elapsed since
 * startTime. Any throwable raised inside is rethrown as it is.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;

import com.fennotra.framex.ui.activity.HomeActivityNew;
import com.fennotra.framex.ui.activity.MovieDetailActivity;
import com.fennotra.framex.ui.activity.PeerProfileActivity;

import androidx.core.os.BundleKt;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import java.net.URL;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DynamicLinkHandler implements OnCompleteListener<PendingDynamicLinkData> {
    public final HomeActivityNew activity;
    /**
     * A timestamp in milliseconds that is subtracted from System.currentTimeMillis() to report how
     * long the lookup took, so it must come from the same clock.
     */
    public final long startTime;

    public DynamicLinkHandler(HomeActivityNew homeActivityNew, long j) {
        this.activity = homeActivityNew;
        this.startTime = j;
    }

    @Override
    public final void onComplete(Task<PendingDynamicLinkData> task) {
        try {
            HomeActivityNew home = activity;
            long j = startTime;
            HomeActivityNew.Companion companion = HomeActivityNew.companion;
            Intrinsics.checkNotNullParameter(home, "this$0");
            Intrinsics.checkNotNullParameter(task, "task");
            // A failed task is treated like a task without a link: uri stays null, no screen
            // opens, the timing events still fire, and the exception is logged below.
            PendingDynamicLinkData pendingDynamicLinkData = task.isSuccessful() ? task.getResult() : null;
            Uri uri = null;
            if (pendingDynamicLinkData != null) {
                uri = pendingDynamicLinkData.getLink();
            }

            if (uri != null) {
                // Only the path is matched, so host and query string make no difference. new URL
                // throws the checked MalformedURLException for schemes java.net.URL does not know,
                // and sneakyThrow passes that on.
                String path = new URL(uri.toString()).getPath();
                Intrinsics.checkNotNullExpressionValue(path, "path");
                if (StringsKt.startsWith(path, "/profile/", false)) {
                    // removePrefix keeps everything after the prefix, so "/profile/abc" gives
                    // "abc" and "/profile/" alone gives an empty id.
                    String peerId = StringsKt.removePrefix(path, "/profile/");
                    Intent intent = new Intent(home, PeerProfileActivity.class);
                    intent.putExtras(BundleKt.bundleOf(new Pair<>("peer_id", peerId)));
                    home.startActivity(intent);
                    // Opening a profile also switches home to its tabMovieBuff tab; the movie
                    // branch leaves the current tab as it is.
                    home.selectTab(home.tabMovieBuff);
                    home.screenHelper.logEvent("fdl_open_profile");
                } else if (StringsKt.startsWith(path, "/movie/", false)) {
                    String movieId = StringsKt.removePrefix(path, "/movie/");
                    Intent intent2 = new Intent(home, MovieDetailActivity.class);
                    intent2.putExtras(BundleKt.bundleOf(new Pair<>("movie_id", movieId)));
                    home.startActivity(intent2);
                    home.screenHelper.logEvent("fdl_open_movie");
                } else {
                    home.screenHelper.logEvent("fdl_open_404");
                }
            }
            home.logger.logFormat("found dynamic link %s, in %s", uri != null, Long.valueOf(System.currentTimeMillis() - j));
            home.logger.logFormat("link : %s", uri);
            if (!task.isSuccessful()) {
                home.logger.logError(task.getException(), "firebase dynamic link failed");
            }
            // The event names embed the booleans, so a link found after 350 ms logs
            // "fdl_foundlink_true" with 350, and a failed task adds "fdl_task_success_false".
            home.screenHelper.logTimedEvent("fdl_foundlink_" + (uri != null), System.currentTimeMillis() - j);
            home.screenHelper.logTimedEvent("fdl_task_success_" + task.isSuccessful(), System.currentTimeMillis() - j);
        } catch (Throwable th) {
            // Because sneakyThrow has a return type, this can be written as a throw statement; the
            // throwable itself leaves the method without being wrapped.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
