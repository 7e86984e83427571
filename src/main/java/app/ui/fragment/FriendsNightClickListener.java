/*
 * Opens the movie night screen in mode 1 when the home dashboard's friends card is tapped, passing
 * two Integer background values from the captured pair and animating from that card under the
 * shared name "movie_night_screen". It then logs a click event. It follows case 1 of ClickHandler
 * step for step, differing only in the mode, the card and the event name.
 */
package app.ui.fragment;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.fennotra.framex.ui.activity.MovieNightActivity;

import app.layoutbinding.FragmentHomeDashboardBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

public final class FriendsNightClickListener implements View.OnClickListener {
    public final HomeDashboardFragment fragment;
    public final Pair backgroundRes;

    public FriendsNightClickListener(HomeDashboardFragment homeDashboardFragment, Pair pair2) {
        this.fragment = homeDashboardFragment;
        this.backgroundRes = pair2;
    }

    @Override
    public final void onClick(View view) {
        HomeDashboardFragment fragment = this.fragment;
        Pair backgroundRes = this.backgroundRes;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(backgroundRes, "$friendsBackgroundRes");
        FragmentHomeDashboardBinding binding = fragment.binding;
        // The binding is null after the dashboard's view is destroyed, so a late tap throws here.
        Intrinsics.checkNotNull(binding);
        MaterialCardView card = binding.cardMovieNightFriends;
        Intrinsics.checkNotNullExpressionValue(card, "binding.cardMovieNightFriends");
        Context context = fragment.requireContext();
        // The pair's elements are cast to Integer and unboxed below, so any other element type
        // throws ClassCastException.
        Pair pair = new Pair<>(backgroundRes.getFirst(), backgroundRes.getSecond());
        Intent intent = new Intent(context, MovieNightActivity.class);
        // Mode 1 marks the friends night; the you-and-me card passes 2 to the same call.
        intent.putExtras(MovieNightActivity.Companion.createArguments(1, ((Integer) pair.getFirst()).intValue(),
                ((Integer) pair.getSecond()).intValue()));
        fragment.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(fragment.requireActivity(), card, "movie_night_screen").toBundle());
        fragment.analytics.logEvent("home_dash_click_mn_friends");
    }
}
