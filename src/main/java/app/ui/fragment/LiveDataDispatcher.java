/*
 * A second kind-switched LiveData observer: each instance holds a target, an extra argument and a
 * kind, and onChanged casts them per kind to update one screen from the emitted value. The cases
 * push a home watchlist into its adapter and hide the section when empty, copy a movie's videos
 * into a detail adapter, build a filtered reaction list for a movie, or remove a set of emitted
 * ids from a title adapter. The kind chosen at construction must fit the target and arg types, or
 * the casts fail on the first emission.
 */
package app.ui.fragment;

import android.view.View;
import android.content.Context;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.dto.MovieInfoSmallDto;
import app.dto.MovieVideo;
import app.dto.MovieVideoList;
import app.dto.ReactionDto;
import app.dto.ReactsPage;
import kotlin.collections.CollectionsKt;
import ratings.RatingViews;
import app.listeners.ViewClickDispatcher;
import app.home.LatestPopularAdapter;
import app.home.MovieIdAdapter;
import app.home.ReactionAdapter;
import app.home.VideoAdapter;
import app.layoutbinding.FragmentHomeDashboardBinding;
import app.layoutbinding.MovieDetailBinding;
import app.layoutbinding.OnboardingBinding;
import app.recommendation.Reaction;

import com.fennotra.framex.data.AppDataObject;
import com.fennotra.framex.ui.fragment.MovieDetailFragment;
import com.fennotra.framex.ui.fragment.MyProfileFragment;
import com.fennotra.framex.ui.fragment.MyRatingsFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class LiveDataDispatcher implements Observer {
    public final int kind;
    public final Object target;
    public final Object arg;

    public LiveDataDispatcher(Object target, Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onChanged(Object p) {
        switch (this.kind) {
            case 0: {
                final LatestPopularAdapter homeWatchlistAdapter = (LatestPopularAdapter) this.target;
                final HomeDashboardFragment this$0 = (HomeDashboardFragment) this.arg;
                final List watchList = (List) p;
                final HomeDashboardFragment.Companion companion = HomeDashboardFragment.Companion;
                // Presized to the watchlist length, since each MovieInfoSmallDto contributes
                // exactly one id, in the same order.
                final ArrayList<String> collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(watchList, 10));
                final Iterator iterator = watchList.iterator();
                while (iterator.hasNext()) {
                    collection.add(((MovieInfoSmallDto) iterator.next()).getId());
                }
                // The adapter keeps ids only; it is updated before the visibility check, so an
                // empty watchlist also clears it.
                homeWatchlistAdapter.movieIds = collection;
                homeWatchlistAdapter.notifyDataSetChanged();
                // GONE rather than INVISIBLE, so an empty watchlist section takes no space on the
                // dashboard.
                if (watchList.isEmpty()) {
                    final FragmentHomeDashboardBinding binding = this$0.binding;
                    Objects.requireNonNull(binding);
                    binding.containerWatchlist.setVisibility(View.GONE);
                } else {
                    final FragmentHomeDashboardBinding binding2 = this$0.binding;
                    Objects.requireNonNull(binding2);
                    binding2.containerWatchlist.setVisibility(View.VISIBLE);
                }
                return;
            }
            case 1: {
                final VideoAdapter videosAdapter = (VideoAdapter) this.target;
                final MovieDetailFragment fragment = (MovieDetailFragment) this.arg;
                final MovieVideoList videoList = (MovieVideoList) p;
                final int startIndex = MovieDetailFragment.START_INDEX;
                final Collection videos = videoList.getVideos();
                // A null or empty video list leaves the adapter and the section untouched, so
                // videos shown earlier stay and a hidden section stays hidden.
                boolean b = videos == null || videos.isEmpty();
                if (!b) {
                    final List<MovieVideo> videos2 = videoList.getVideos();
                    // Clearing first makes this a replacement rather than an append when a new
                    // list arrives.
                    videosAdapter.videos.clear();
                    videosAdapter.videos.addAll(videos2);
                    videosAdapter.notifyDataSetChanged();
                    final MovieDetailBinding binding = fragment._binding;
                    Objects.requireNonNull(binding);
                    binding.layoutFive.setVisibility(View.VISIBLE);
                }
                return;
            }
            case 2: {
                final MovieNightFragment fragment = (MovieNightFragment) this.target;
                final MovieInfoSmallDto tag = (MovieInfoSmallDto) this.arg;
                final AppDataObject appDataObject = (AppDataObject) p;
                final Context context = fragment.getContext();
                // The reaction list is built only when getContext() is non-null and the fragment is active,
                // so a late emission after the screen goes away does nothing.
                if (context != null && fragment.isActive()) {
                    // The movie's own rating is turned into a Reaction; requireNonNull throws if
                    // that rating maps to none.
                    final Reaction fromRating = RatingViews.fromRating(tag.getRating());
                    Objects.requireNonNull(fromRating);
                    final Iterable d = ((ReactsPage) appDataObject.getData()).reacts;
                    // keep only reactions with a short phrase
                    final ArrayList collection2 = new ArrayList<>();
                    for (final Object next : d) {
                        // A phrase of exactly 50 characters is kept, one of 51 is dropped.
                        if (((ReactionDto) next).getPhrase().length() <= 50) {
                            collection2.add(next);
                        }
                    }
                    // keep only reactions close to the movie's own reaction
                    final ArrayList collection3 = new ArrayList<>();
                    for (final Object next2 : collection2) {
                        final Reaction reaction = RatingViews.fromRating(((ReactionDto) next2).getRating());
                        // Keeps reactions at most two steps below the movie's own, e.g. own
                        // ordinal 4 keeps ordinals 2 and up, while own ordinal 1 keeps every
                        // mapped reaction; ratings that map to no Reaction are dropped, and list
                        // order is preserved.
                        if (reaction != null && reaction.ordinal() >= fromRating.ordinal() - 2) {
                            collection3.add(next2);
                        }
                    }
                    // A new adapter is built on each emission and replaces any earlier one on the
                    // list.
                    final ReactionAdapter reactionAdapter = new ReactionAdapter(context, collection3);
                    final OnboardingBinding binding = fragment.binding;
                    Objects.requireNonNull(binding);
                    // Orientation 1 is vertical, not reversed.
                    binding.listReactions.setLayoutManager(new LinearLayoutManager(context, 1, false));
                    final OnboardingBinding binding2 = fragment.binding;
                    Objects.requireNonNull(binding2);
                    binding2.listReactions.setAdapter(reactionAdapter);
                    // The click listener is attached after the adapter is on the list, and routes
                    // reaction clicks back through ViewClickDispatcher bound to this fragment.
                    reactionAdapter.clickListener = new ViewClickDispatcher(fragment, 13);
                }
                return;
            }
            case 3: {
                final MyProfileFragment fragment = (MyProfileFragment) this.target;
                final MovieIdAdapter watchListAdapter = (MovieIdAdapter) this.arg;
                // Emitted ids are removed from the watchlist adapter in one call.
                final Set set = (Set) p;
                fragment.logger.log("WatchList received fetchedMore from MovieRepository");
                watchListAdapter.removeMovies(set);
                return;
            }
            case 4: {
                final MyRatingsFragment fragment = (MyRatingsFragment) this.target;
                final MovieIdAdapter titleListAdapter = (MovieIdAdapter) this.arg;
                // Ids in this set are dropped from the ratings list adapter.
                final Set set = (Set) p;
                final MyRatingsFragment.Companion companion = MyRatingsFragment.Companion2;
                fragment.logger.log("MovieRepository received fetchedMore");
                titleListAdapter.removeMovies(set);
                return;
            }
            default: {
                final MyWatchlistFragment2 fragment = (MyWatchlistFragment2) this.target;
                final MovieIdAdapter titleListAdapter = (MovieIdAdapter) this.arg;
                final Set set = (Set) p;
                final MyWatchlistFragment2.WatchlistCompanion companion = MyWatchlistFragment2.Companion;
                fragment.logger.log("MovieRepository received fetchedMore");
                titleListAdapter.removeMovies(set);
                return;
            }
        }
    }
}
