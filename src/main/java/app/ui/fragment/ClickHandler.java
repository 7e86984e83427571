/*
 * Handles four kinds of tap with one listener class, picking the behaviour from the integer action
 * fixed at construction and casting the stored target and argument to the types that action
 * expects. Action 0 opens the recommendation story screen for a story head, 1 opens the movie
 * night screen in mode 2 animated from the you-and-me card, and 2 opens the movie digest for a
 * quiz title. Any other value applies the rate dialog's watchlist checkbox and closes the dialog.
 * Each action except the last logs one analytics event after starting its screen.
 */
package app.ui.fragment;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.core.os.BundleKt;
import com.google.android.material.card.MaterialCardView;
import com.fennotra.framex.ui.activity.MovieDigestActivity;
import com.fennotra.framex.ui.activity.MovieNightActivity;
import com.fennotra.framex.ui.activity.RecommendationStoryActivity;
import com.fennotra.framex.ui.fragment.MovieDetailFragment;
import app.layoutbinding.DialogFragmentRateMovieBinding;
import app.layoutbinding.FragmentHomeDashboardBinding;
import app.dto.MovieInfoSmallDto;
import quiz.QuizTitle;
import kotlin.jvm.internal.Intrinsics;
import app.recommendation.RecommendationStoryHead;
import kotlin.Pair;

public final class ClickHandler implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object argument;

    /**
     * The target and argument are stored untyped and not checked here, so the creator must pair
     * each action with a matching fragment and argument type, or the casts in onClick throw
     * ClassCastException on the first tap.
     */
    public ClickHandler(Fragment fragment, Object obj, int action) {
        this.action = action;
        this.target = fragment;
        this.argument = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                HomeDashboardFragment fragment = (HomeDashboardFragment) this.target;
                RecommendationStoryHead storyHead = (RecommendationStoryHead) this.argument;
                // Both checks throw if the captured fragment or story head is null, before any
                // screen is started.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(storyHead, "$storyHead");
                Context context = fragment.requireContext();
                String label = storyHead.label;
                Intent intent = new Intent(context, RecommendationStoryActivity.class);
                Intrinsics.checkNotNullParameter(label, "storyLabel");
                // The label goes under the "story_label" key, so the receiving screen must read
                // that key; a null label throws at the check above instead.
                intent.putExtras(BundleKt.bundleOf(new Pair<>("story_label", label)));
                // The tapped view itself is the shared element, named
                // "recommendation_story_screen", so the transition starts from whatever view this
                // listener was set on.
                fragment.startActivity(intent,
                        ActivityOptions.makeSceneTransitionAnimation(fragment.requireActivity(), view, "recommendation_story_screen")
                        .toBundle());
                fragment.analytics.logEvent("home_dash_click_story");
                return;
            }
            case 1: {
                HomeDashboardFragment fragment = (HomeDashboardFragment) this.target;
                Pair backgroundRes = (Pair) this.argument;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(backgroundRes, "$youMeBackgroundRes");
                FragmentHomeDashboardBinding binding = fragment.binding;
                // The binding is cleared once the dashboard's view is destroyed, so a tap arriving
                // after that throws here instead of opening the screen.
                Intrinsics.checkNotNull(binding);
                MaterialCardView card = binding.cardMovieNightYouMe;
                Intrinsics.checkNotNullExpressionValue(card, "binding.cardMovieNightYouMe");
                Context context = fragment.requireContext();
                // Both pair elements must be Integer values, because they are cast and unboxed
                // when building the arguments; any other type throws ClassCastException.
                Pair pair = new Pair<>(backgroundRes.getFirst(), backgroundRes.getSecond());
                Intent intent = new Intent(context, MovieNightActivity.class);
                // Mode 2 marks the you-and-me night, while FriendsNightClickListener passes 1 to
                // the same createArguments call.
                intent.putExtras(MovieNightActivity.Companion.createArguments(2, ((Integer) pair.getFirst()).intValue(),
                        ((Integer) pair.getSecond()).intValue()));
                fragment.startActivity(intent,
                        ActivityOptions.makeSceneTransitionAnimation(fragment.requireActivity(), card, "movie_night_screen").toBundle());
                fragment.analytics.logEvent("home_dash_click_mn_you_me");
                return;
            }
            case 2: {
                MovieDetailFragment fragment = (MovieDetailFragment) this.target;
                QuizTitle questionTitle = (QuizTitle) this.argument;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(questionTitle, "$questionTitle");
                Context context = fragment.requireContext();
                String id = questionTitle.getId();
                Intent intent = new Intent(context, MovieDigestActivity.class);
                Bundle bundle = new Bundle();
                // The quiz title's id is sent under the "mid" key, and the screen starts with no
                // transition options.
                bundle.putString("mid", id);
                intent.putExtras(bundle);
                fragment.startActivity(intent, null);
                fragment.analytics.logEvent("ti_det_trivia");
                return;
            }
            // Covers every action other than 0, 1 and 2, so for example action 3 or -1 both land
            // here and expect a RateMovieDialogFragment target.
            default: {
                RateMovieDialogFragment fragment = (RateMovieDialogFragment) this.target;
                MovieInfoSmallDto movieInfo = (MovieInfoSmallDto) this.argument;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(movieInfo, "$movieInfo");
                String movieId = movieInfo.getId();
                DialogFragmentRateMovieBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                // The movie leaves the watchlist only when the box is ticked.
                if (binding.checkboxRemoveFromWatchlist.isChecked()) {
                    fragment.getUserMovieManager().removeFromWatchlist(movieId);
                }
                // The dialog closes whether or not the box was ticked.
                fragment.dismiss();
                return;
            }
        }
    }
}
