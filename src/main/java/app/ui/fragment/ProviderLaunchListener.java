/*
 * Handles the choice of a streaming provider on a title's providers screen. It looks up the
 * current movie's link for that provider and opens it with a VIEW intent. It then records the
 * movie as being watched on that provider in the user movie manager, publishes the updated list
 * and saves it locally. When details have not loaded or the provider has no link, only the launch
 * analytics are logged. The fragment's movieDetailVM, providerViewModel and providerHelper must be
 * initialized before a selection, or an uninitialized-property exception is thrown.
 */
package app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import account.UserMovieManager;
import app.home.ProviderAdapter;
import analytics.AnalyticsLogger;
import androidx.core.os.BundleKt;
import com.fennotra.framex.network.response.MovieProviders;
import com.fennotra.framex.ui.fragment.TitleProvidersFragment;
import app.dto.MovieDetailDto;
import app.streaming.StreamingProvider;
import kotlin.jvm.internal.Intrinsics;
import app.recommendation.MovieRepository;
import kotlin.Pair;
import app.leaderboard.MovieDetailViewModel;

public final class ProviderLaunchListener implements ProviderAdapter.OnProviderSelectedListener {

    public final TitleProvidersFragment fragment;

    public ProviderLaunchListener(TitleProvidersFragment titleProvidersFragment) {
        this.fragment = titleProvidersFragment;
    }

    @Override
    public void onProviderSelected(StreamingProvider sp) {
        MovieDetailViewModel movieDetailVM = this.fragment.movieDetailVM;
        if (movieDetailVM == null) {
            Intrinsics.throwUninitializedPropertyAccessException("movieDetailVM");
            throw null;
        }
        // The details are null until the view model has published a value, and then the launch and
        // the watching record are skipped.
        MovieDetailDto detail = movieDetailVM.movieDetails.getValue();
        if (detail != null) {
            // providerViewModel is only checked for initialization here. The id lookup below reads
            // straight from the movie's providers.
            if (this.fragment.providerViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("providerViewModel");
                throw null;
            }
            MovieProviders mp = detail.getMovieProviders();
            Intrinsics.checkNotNullParameter(mp, "movieProviders");
            String id = null;
            // Keys are matched exactly, so a null key, a key in another case or an unlisted key
            // leaves id null and nothing is opened.
            String key = sp.getKey();
            if (key != null) {
                switch (key) {
                    case "netflix":
                        id = mp.getNetflix_id();
                        break;
                    case "prime":
                        id = mp.getPrime_id();
                        break;
                    case "disney_plus":
                        id = mp.getDisney_plus_id();
                        break;
                    case "hulu":
                        id = mp.getHulu_id();
                        break;
                    case "hbo":
                        id = mp.getHbo_id();
                        break;
                    case "hbo_max":
                        id = mp.getHbo_max_id();
                        break;
                    case "apple_tv_plus":
                        id = mp.getApple_tv_plus_id();
                        break;
                    case "hotstar":
                        id = mp.getHotstar_id();
                        break;
                    case "itunes":
                        id = mp.getItunes_id();
                        break;
                    case "amazon":
                        id = mp.getAmazon_id();
                        break;
                    case "google_play":
                        id = mp.getGoogle_play_id();
                        break;
                    case "youtube":
                        id = mp.getYoutube_id();
                        break;
                }
            }
            if (id != null) {
                Context context = this.fragment.requireContext();
                // The stored value is used directly as the URI to view; Context.startActivity
                // throws ActivityNotFoundException if no installed app handles it.
                Uri parse = Uri.parse(id);
                context.startActivity(new Intent("android.intent.action.VIEW", parse));
                UserMovieManager userMovieManager = this.fragment.providerHelper;
                if (userMovieManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userMovieManager");
                    throw null;
                }
                String mid = detail.getId();
                String provider = sp.toString();
                Intrinsics.checkNotNullParameter(mid, "movieId");
                Intrinsics.checkNotNullParameter(provider, "provider");
                // ts only times the update for the debug log, while time is the value stored as
                // the movie's and the list's update time.
                long ts = System.currentTimeMillis();
                long time = System.currentTimeMillis();
                // All three maps are keyed by movie id: the provider string, the opened link and
                // the update time, and they are changed in place before the copy is made.
                userMovieManager.watchingList.getWatchingMovies().put(mid, provider);
                userMovieManager.watchingList.getWatchlistMovies().put(mid, id);
                userMovieManager.watchingList.getUpdateTimes().put(mid, time);
                // Copy with only the update time replaced
                MovieRepository wl = userMovieManager.watchingList;
                // The copy passes the same map objects along and replaces only the list-level
                // timestamp with time.
                MovieRepository copy = wl.copy(wl.getType(), wl.getUserId(), wl.getWatchlistMovies(), wl.getRatedMovies(), wl.getWatchingMovies(), wl.getUpdateTimes(), wl.getRecommendationScores(), time, wl.getSource(), wl.getVersion());
                userMovieManager.watchingList = copy;
                // The copy is stored in the field before it is published, so observers and later
                // reads see the same list; LiveData.setValue must run on the main thread.
                userMovieManager.watchingListLiveData.setValue(copy);
                userMovieManager.updateLocalWatchingList();
                long elapsed = System.currentTimeMillis() - ts;
                AnalyticsLogger analyticsLogger = userMovieManager.analytics;
                Bundle params = BundleKt.bundleOf(new Pair<>("provider", provider));
                analyticsLogger.logEvent("user_watching_add", params);
                userMovieManager.logger.debug("Movie %s added to watching on provider: %s in %s ms", mid, provider, Long.valueOf(elapsed));
            }
        }
        // Logged on every selection, including those where nothing was opened.
        AnalyticsLogger analyticsLogger2 = this.fragment.analytics;
        Pair[] pairs = {new Pair<>("provider", sp.toString())};
        Bundle params2 = BundleKt.bundleOf(pairs);
        analyticsLogger2.logEvent("ti_det_launch_provider", params2);
        // The event name ends with the provider's string form, giving one event name per provider.
        this.fragment.analytics.logEvent("ti_det_launch_provider_" + sp);
    }
}
