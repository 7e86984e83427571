/*
 * Acts as one LiveData observer class whose behaviour is picked by an integer kind, with target
 * and extra holding the fragment and adapter that branch needs. Kinds 0 to 2 receive a list of
 * movie IDs, hand it to a list adapter, refresh every row, and write the formatted count into a
 * text view or toolbar title. Any other kind receives a set of movie IDs and removes those movies
 * from a MovieIdAdapter. No state is kept between calls beyond the three constructor values.
 */
package app.ui.fragment;

import androidx.lifecycle.Observer;

import com.google.android.material.appbar.MaterialToolbar;
import com.fennotra.framex.R;
import com.fennotra.framex.ui.fragment.MyProfileFragment;
import com.fennotra.framex.ui.fragment.MyRatingsFragment;
import com.fennotra.framex.ui.fragment.MyWatchlistFragment;

import app.layoutbinding.MyProfileBinding;
import app.home.UserListPosterAdapter;
import app.home.UserTitleAdapter;
import media.PlayerBinding;
import helpers.WatchingListBinding;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Set;

public final class FragmentObserver2 implements Observer {

    /**
     * Fixed at construction; 0, 1 and 2 have their own branches and every other value falls to the
     * default branch.
     */
    public final int kind;

    public final Object target;
    public final Object extra;

    /**
     * The kind also fixes the runtime types expected in target and extra, so passing them in the
     * wrong order only fails with a ClassCastException when the first value arrives.
     */
    public FragmentObserver2(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onChanged(Object it) {

        // Order differs by kind. 0 is (MyProfileFragment, poster adapter); 1 and 2 are (title
        // adapter, fragment); the default is (fragment, title adapter).
        switch(this.kind) {
            case 0:
                MyProfileFragment myProfileFragment = (MyProfileFragment) this.target;
                UserListPosterAdapter userListPosterAdapter = (UserListPosterAdapter) this.extra;
                // The profile watchlist count: the list size goes through the profile view model's
                // count formatter into the number_of_titles string, then the adapter takes the
                // same list.
                List list = (List) it;
                Intrinsics.checkNotNullParameter(myProfileFragment, "this$0");
                Intrinsics.checkNotNullParameter(userListPosterAdapter, "$watchListAdapter");
                MyProfileBinding myProfileBinding = myProfileFragment.binding;
                // Throws if the fragment's binding is null, so the value must arrive while its
                // view exists.
                Intrinsics.checkNotNull(myProfileBinding);
                myProfileBinding.txtCountTitleWatchlist.setText(myProfileFragment.getString(R.string.number_of_titles, myProfileFragment.getMyProfileVM().formatCount(list.size())));
                // The adapter keeps the list object itself, not a copy, and notifyDataSetChanged
                // redraws every row rather than working out per-item changes.
                userListPosterAdapter.movieIds = list;
                userListPosterAdapter.notifyDataSetChanged();
                return;
            case 1:
                UserTitleAdapter userTitleAdapter = (UserTitleAdapter) this.target;
                MyRatingsFragment myRatingsFragment = (MyRatingsFragment) this.extra;
                List it2 = (List) it;
                MyRatingsFragment.Companion companion = MyRatingsFragment.Companion2;
                Intrinsics.checkNotNullParameter(userTitleAdapter, "$titleListAdapter");
                Intrinsics.checkNotNullParameter(myRatingsFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(it2, "movieIds");
                // The ratings screen updates the adapter first and then the toolbar title.
                userTitleAdapter.movieIds = it2;
                userTitleAdapter.notifyDataSetChanged();
                String string = myRatingsFragment.getString(R.string.number_of_titles, myRatingsFragment.getMyProfileVM().formatCount(it2.size()));
                Intrinsics.checkNotNullExpressionValue(string, "getString(\n             \u2026ieIds.size)\n            )");
                PlayerBinding playerBinding = myRatingsFragment.binding;
                Intrinsics.checkNotNull(playerBinding);
                ((MaterialToolbar) playerBinding.toolbar).setTitle(myRatingsFragment.getString(R.string.my_ratings) + " (" + string + ")");
                return;
            case 2:
                UserTitleAdapter userTitleAdapter2 = (UserTitleAdapter) this.target;
                MyWatchlistFragment2 myWatchlistFragment2 = (MyWatchlistFragment2) this.extra;
                List it3 = (List) it;
                MyWatchlistFragment2.WatchlistCompanion watchlistCompanion = MyWatchlistFragment2.Companion;
                Intrinsics.checkNotNullParameter(userTitleAdapter2, "$titleListAdapter");
                Intrinsics.checkNotNullParameter(myWatchlistFragment2, "this$0");
                Intrinsics.checkNotNullExpressionValue(it3, "movieIds");
                // Same steps as kind 1, but for the watchlist fragment and its own binding field.
                userTitleAdapter2.movieIds = it3;
                userTitleAdapter2.notifyDataSetChanged();
                String string2 = myWatchlistFragment2.getString(R.string.number_of_titles, myWatchlistFragment2.getMyProfileVM().formatCount(it3.size()));
                Intrinsics.checkNotNullExpressionValue(string2, "getString(\n             \u2026ieIds.size)\n            )");
                WatchingListBinding watchlistBinding = myWatchlistFragment2.binding;
                Intrinsics.checkNotNull(watchlistBinding);
                ((MaterialToolbar) watchlistBinding.toolbarView).setTitle(myWatchlistFragment2.getString(R.string.i_am_watching) + " (" + string2 + ")");
                return;
            default:
                // Here the fragment is used only for its logger; the observed value is a Set, not
                // a List.
                BaseDialogFragment2 baseDialogFragment2 = (BaseDialogFragment2) this.target;
                app.home.MovieIdAdapter userTitleAdapter3 = (app.home.MovieIdAdapter) this.extra;
                Set it4 = (Set) it;
                MyWatchlistFragment.Companion companion2 = MyWatchlistFragment.Companion2;
                Intrinsics.checkNotNullParameter(baseDialogFragment2, "this$0");
                Intrinsics.checkNotNullParameter(userTitleAdapter3, "$titleListAdapter");
                baseDialogFragment2.logger.info("MovieRepository received fetchedMore");
                Intrinsics.checkNotNullExpressionValue(it4, "it");
                // Only the IDs in the set are removed from the adapter; the rest of its list is
                // left in place.
                userTitleAdapter3.removeMovies(it4);
                return;
        }
    }
}
