/*
 * One LiveData observer type serves several screens: the constructor stores a target, an extra
 * argument and a kind number, and onChanged switches on kind to cast those two and the emitted
 * value to the types that branch expects. One branch toggles the home dashboard between stories
 * and a processing panel and logs how long the processing took, another replaces a watchlist
 * adapter's ids and retitles its toolbar with the count, another fills a peer list and drives a
 * shimmer from the data's staleness, and the rest remove emitted movie ids from an adapter. The
 * kind given at construction must match the target and arg types, or the casts throw
 * ClassCastException on the first emission.
 */
package app.ui.fragment;

import android.view.View;
import androidx.lifecycle.Observer;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.fennotra.framex.R;
import com.fennotra.framex.data.AppDataObject;
import com.fennotra.framex.ui.fragment.MyProfileFragment;
import com.fennotra.framex.ui.fragment.MyWatchlistFragment;

import kotlin.Pair;
import app.dto.PeerListDto;
import app.dto.UserInfoDto;
import layouts.WatchlistBinding;
import kotlin.jvm.internal.Ref;
import app.home.MovieIdAdapter;
import app.home.PeerInfoAdapter;
import bindings.ConsumerHelpBinding;
import app.layoutbinding.FragmentHomeDashboardBinding;

import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class FragmentDataObserver implements Observer {
    /**
     * Selects the branch in onChanged; 0 to 3 have their own cases, and any other value falls to
     * the default, which expects a BaseDialogFragment2 target and a MovieIdAdapter arg.
     */
    public final int kind;
    public final Object target;
    public final Object arg;


    public FragmentDataObserver(Object target, Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                final HomeDashboardFragment emotionsFragment = (HomeDashboardFragment) this.target;
                // A mutable holder, so the start time written when true arrives is still there
                // when a later false reaches this same observer.
                final Ref.LongRef startTimeHolder = (Ref.LongRef) this.arg;
                // A null emission would throw NullPointerException when it is unboxed by the test
                // below.
                final Boolean b = (Boolean) obj;
                final HomeDashboardFragment.Companion companion = HomeDashboardFragment.Companion;
                if (b) {
                    final FragmentHomeDashboardBinding binding = emotionsFragment.binding;
                    // Fails fast with NullPointerException if the fragment's binding is null when
                    // the value arrives.
                    Objects.requireNonNull(binding);
                    binding.containerStories.setVisibility(View.INVISIBLE);
                    final FragmentHomeDashboardBinding binding2 = emotionsFragment.binding;
                    Objects.requireNonNull(binding2);
                    binding2.containerProcessingRec.setVisibility(View.VISIBLE);
                    // Recorded so the matching false emission can compute the elapsed processing
                    // time.
                    startTimeHolder.element = System.currentTimeMillis();
                } else {
                    final FragmentHomeDashboardBinding binding3 = emotionsFragment.binding;
                    Objects.requireNonNull(binding3);
                    binding3.containerStories.setVisibility(View.VISIBLE);
                    final FragmentHomeDashboardBinding binding4 = emotionsFragment.binding;
                    Objects.requireNonNull(binding4);
                    binding4.containerProcessingRec.setVisibility(View.INVISIBLE);
                    // Only a positive start yields a timing, e.g. start 1000 and now 1750 logs
                    // 750; the start is not reset here, so another false without a new true
                    // measures from the same start.
                    if (startTimeHolder.element > 0L) {
                        emotionsFragment.analytics.logTiming("home_dash_story_prep", System.currentTimeMillis() - startTimeHolder.element);
                    }
                    // Runs on every false emission, after the stories container is visible again.
                    emotionsFragment.showRecFocusIntro();
                }
                return;
            }
            case 1: {
                final MyProfileFragment fragment = (MyProfileFragment) this.target;
                final MovieIdAdapter ratingListAdapter = (MovieIdAdapter) this.arg;
                // The ids to drop; removeMovies takes the whole set in one call.
                final Set set = (Set) obj;
                fragment.logger.log("WatchList received fetchedMore from MovieRepository");
                ratingListAdapter.removeMovies(set);
                return;
            }
            case 2: {
                final MovieIdAdapter titleListAdapter = (MovieIdAdapter) this.target;
                final MyWatchlistFragment watchlistFragment = (MyWatchlistFragment) this.arg;
                final List list2 = (List) obj;
                final MyWatchlistFragment.Companion companion = MyWatchlistFragment.Companion2;
                // The emitted list itself becomes the adapter's data, and notifyDataSetChanged
                // redraws every row.
                titleListAdapter.movieIds = list2;
                titleListAdapter.notifyDataSetChanged();
                // The count goes through formatCount before filling number_of_titles, so a list of
                // 12 ids gives a title of the form "<my_watchlist> (<formatted 12>)".
                final String string = watchlistFragment.getString(R.string.number_of_titles, watchlistFragment.getMyProfileVM().formatCount(list2.size()));
                final WatchlistBinding binding5 = watchlistFragment.binding;
                Objects.requireNonNull(binding5);
                ((MaterialToolbar) binding5.toolbar).setTitle(watchlistFragment.getString(R.string.my_watchlist) + " (" + string + ")");
                return;
            }
            case 3: {
                final PeerInfoAdapter userListPosterAdapter = (PeerInfoAdapter) this.target;
                final PeerListFragment peersFragment = (PeerListFragment) this.arg;
                final AppDataObject appDataObject = (AppDataObject) obj;

                // The payload is assumed to be a PeerListDto; its list replaces the adapter's
                // peers before the shimmer state is chosen.
                final List<UserInfoDto> list = ((PeerListDto) appDataObject.getData()).getList();
                userListPosterAdapter.peers = list;
                userListPosterAdapter.notifyDataSetChanged();

                // Fresh data hides the shimmer, while stale data still shows its list but with the
                // shimmer overlay, and showShimmer(false) shows it without starting the animation.
                if (!appDataObject.isStale()) {
                    final ConsumerHelpBinding binding = peersFragment.binding;
                    Objects.requireNonNull(binding);
                    ((ShimmerFrameLayout) binding.shimmer).hideShimmer();
                } else {
                    final ConsumerHelpBinding binding = peersFragment.binding;
                    Objects.requireNonNull(binding);
                    ((ShimmerFrameLayout) binding.shimmer).showShimmer(false);
                }
                return;
            }
            default: {
                final BaseDialogFragment2 fragment = (BaseDialogFragment2) this.target;
                final MovieIdAdapter titleListAdapter = (MovieIdAdapter) this.arg;
                // Only the first element, cast to String as a movie id, is used to drop one entry
                // from the adapter.
                final Pair pair = (Pair) obj;
                fragment.logger.log("User updated own lists");
                titleListAdapter.removeMovie((String) pair.getFirst());
                return;
            }
        }
    }
}
