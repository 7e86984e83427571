/*
 * Serves as one click listener for four screens: the int action, fixed at construction, picks the
 * branch and decides how target and argument are cast. Action 0 shows a user's rank dialog from a
 * MovieBuffFragment, and 1 opens the top-movies list for an emotion from a movie detail. Action 2
 * plays a movie trailer in the player activity, and every other value starts Google sign-in. Each
 * action must be paired with its matching target and argument types, since a mismatch fails in
 * onClick with ClassCastException.
 */
package app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.os.BundleKt;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.fennotra.framex.ui.activity.EmotionTopMoviesActivity;
import com.fennotra.framex.ui.activity.YouTubePlayerActivity;
import com.fennotra.framex.ui.fragment.MovieDetailFragment;
import app.dto.MovieInfoSmallDto;
import app.dto.UserDetailDto;
import app.dto.UserInfoDto;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Values 0, 1 and 2 have their own branches; any other value, negative ones included, reaches
     * the sign-in branch.
     */
    public final int action;
    /**
     * Holds the fragment each branch acts on, except for action 0, where it holds the
     * UserDetailDto and argument holds the fragment.
     */
    public final Object target;
    public final Object argument;

    public ActionClickListener(Object target, Object argument, int action) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                UserDetailDto userDetail = (UserDetailDto) target;
                MovieBuffFragment fragment = (MovieBuffFragment) argument;
                MovieBuffFragment.Companion companion = MovieBuffFragment.Companion;
                // checkNotNullParameter throws NullPointerException when the fragment is null,
                // before any dialog work starts.
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                UserRankDialogFragment.Companion userDialogCompanion = UserRankDialogFragment.Companion;
                Intrinsics.checkNotNullExpressionValue(userDetail, "userDetail");
                String puid = userDetail.getPuid();
                String name = userDetail.getName();
                String imageUrl = userDetail.getImageUrl();
                String status = userDetail.getStatus();
                Integer rating = userDetail.getRatingCount();
                Double score = userDetail.getScore();
                String country = userDetail.getCountry();
                Integer countryRank = userDetail.getCountryRank();
                Integer globalRank = userDetail.getGlobalRank();
                Integer posn = userDetail.getEfficiency();
                Long epoch = userDetail.getLastSession();
                // The arguments follow the UserInfoDto constructor's order, not the getter order
                // above, so score goes second and lastSession fifth; editing this call means
                // matching that constructor slot by slot.
                UserInfoDto user = new UserInfoDto(
                    puid,
                    score,
                    name,
                    imageUrl,
                    epoch,
                    country,
                    countryRank,
                    globalRank,
                    posn,
                    status,
                    null,
                    rating,
                    1024
                );
                // Showing through the child fragment manager ties the dialog to this fragment, so
                // it is torn down along with the fragment.
                userDialogCompanion.newInstance(user).show(fragment.getChildFragmentManager(), UserRankDialogFragment.TAG);

                // The event is logged only after show returns, so an exception while showing skips
                // it.
                fragment.analytics.logEvent("rank");
                return;
            }
            case 1: {
                MovieDetailFragment fragment = (MovieDetailFragment) target;
                String emotion = (String) argument;
                int startIndex = MovieDetailFragment.START_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(emotion, "$emotion");
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                Context context = fragment.requireContext();
                Intent intent2 = new Intent(context, EmotionTopMoviesActivity.class);
                intent2.putExtras(BundleKt.bundleOf(new Pair<>("movie_list_emotion", emotion)));
                fragment.startActivity(intent2, null);
                return;
            }
            case 2: {
                MovieNightFragment fragment = (MovieNightFragment) target;
                MovieInfoSmallDto movie = (MovieInfoSmallDto) argument;
                MovieNightFragment.Companion companion3 = MovieNightFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(movie, "$movie");

                String videoId = movie.getTrailerYtKey();
                String videoTitle = movie.getTitle();
                Context context = fragment.getContext();
                Intent intent3 = new Intent(context, YouTubePlayerActivity.class);
                // A null trailer key throws NullPointerException here, before the activity is
                // started, while a null title passes through.
                Intrinsics.checkNotNullParameter(videoId, "videoId");
                // video_start_time is sent as null, so the player activity receives no start
                // offset.
                intent3.putExtras(BundleKt.bundleOf(
                    new Pair<>("video_id", videoId),
                    new Pair<>("video_title", videoTitle),
                    new Pair<>("video_start_time", null)
                ));
                fragment.startActivity(intent3, null);
                return;
            }
            default: {
                SignInFragment fragment = (SignInFragment) target;
                GoogleSignInOptions gso = (GoogleSignInOptions) argument;
                SignInFragment.Companion companion4 = SignInFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(gso, "$gso");
                Context fragmentContext = fragment.requireContext();
                Intent intent = GoogleSignIn.getClient(fragmentContext, gso).getSignInIntent();
                // The sign-in result comes back to this fragment's onActivityResult tagged with
                // 9001.
                fragment.startActivityForResult(intent, 9001);
                // The loading indicator is hidden as soon as the sign-in screen is launched, not
                // when its result arrives.
                fragment.hideLoading();
                fragment.analytics.logEvent("sign_in_selected_" + fragment.googleProvider);
                return;
            }
        }
    }
}
