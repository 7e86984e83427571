package app.listeners;

import android.content.Intent;
import android.net.Uri;

import com.fennotra.framex.ui.activity.HomeActivityNew;
import com.fennotra.framex.ui.activity.MovieDetailActivity;
import com.fennotra.framex.ui.activity.PeerProfileActivity;

import java.net.URL;

import p7.c_2;
import p7.g_2;

/**
 * Routes a pending dynamic link to a profile or movie screen. startTime is in milliseconds and is
 * used for the elapsed-time logs.
 */
public final class DynamicLinkHandler implements c_2 {
    public final HomeActivityNew activity;
    public final long startTime;

    public DynamicLinkHandler(HomeActivityNew homeActivityNew, long j) {
        this.activity = homeActivityNew;
        this.startTime = j;
    }

    @Override
    public final void e(g_2 task) {
        try {
            HomeActivityNew home = activity;
            long j = startTime;
            HomeActivityNew.Companion companion = HomeActivityNew.companion;
            yb.b_2.i(home, "this$0");
            yb.b_2.i(task, "task");
            // A null at any step leaves uri null. Routing is then skipped, but timing is still
            // logged.
            db.c_2 pendingDynamicLinkData = (db.c_2) task.l();
            Uri uri = null;
            if (pendingDynamicLinkData != null) {
                eb.a_2 dynamicLinkData = pendingDynamicLinkData.a;
                if (dynamicLinkData != null) {
                    String str = dynamicLinkData.b;
                    if (str != null) {
                        uri = Uri.parse(str);
                    }
                }
            }

            if (uri != null) {
                // Only the URL path is matched, so host and query are ignored. A link java.net.URL
                // cannot parse throws here and is rethrown unchanged.
                String path = new URL(uri.toString()).getPath();
                yb.b_2.h(path, "path");
                // The profile prefix is checked before the movie prefix. Any other path only logs
                // fdl_open_404.
                if (sf.h_2.N(path, "/profile/", false, 2)) {
                    String peerId = sf.l_2.b0(path, "/profile/");
                    Intent intent = new Intent(home, PeerProfileActivity.class);
                    intent.putExtras(z8.r0_2.a(new bf.e_2<>("peer_id", peerId)));
                    home.startActivity(intent);
                    // Besides opening the profile, the home screen switches to tabMovieBuff.
                    home.selectTab(home.tabMovieBuff);
                    home.analytics.logEvent("fdl_open_profile");
                } else if (sf.h_2.N(path, "/movie/", false, 2)) {
                    String movieId = sf.l_2.b0(path, "/movie/");
                    Intent intent2 = new Intent(home, MovieDetailActivity.class);
                    intent2.putExtras(z8.r0_2.a(new bf.e_2<>("movie_id", movieId)));
                    home.startActivity(intent2);
                    home.analytics.logEvent("fdl_open_movie");
                } else {
                    home.analytics.logEvent("fdl_open_404");
                }
            }
            // Event names end in the boolean, for example fdl_foundlink_false and
            // fdl_task_success_true.
            home.logger.logFormat("found dynamic link %s, in %s", uri != null, Long.valueOf(System.currentTimeMillis() - j));
            home.logger.logFormat("link : %s", uri);
            if (!task.p()) {
                home.logger.logError(task.k(), "firebase dynamic link failed");
            }
            home.analytics.logTimedEvent("fdl_foundlink_" + (uri != null), System.currentTimeMillis() - j);
            home.analytics.logTimedEvent("fdl_task_success_" + task.p(), System.currentTimeMillis() - j);
        } catch (Throwable th) {
            // Lets checked exceptions such as MalformedURLException leave the interface method
            // without being wrapped.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as unchecked at the call site, so no throws clause is needed. The return
        // type only lets callers write "throw sneakyThrow(th)", because this never returns.
        throw (T) thrown;
    }
}
