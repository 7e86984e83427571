/*
 * Handles ratings picked or cleared in the rate-movie dialog and keeps the dialog's counters and
 * visuals in step with the user movie manager. When a rating is selected, the rated-movie count is
 * read before and after the rating is stored. If it grew, the dialog plays its sound, shows a "+N"
 * label that fades and slides upward, and plays confetti. Both paths then write the current count,
 * show the photo card and refresh the dialog's checkbox for that movie.
 */
package app.ui.fragment;

import android.view.View;
import android.annotation.SuppressLint;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.media.MediaPlayer;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.fennotra.framex.ui.custom.RateMovieBar;

import animation.AnimationUtils2;
import app.layoutbinding.DialogFragmentRateMovieBinding;
import app.recommendation.Reaction;
import account.UserMovieManager;
import kotlin.jvm.internal.Intrinsics;

public final class OnboardingRateListener implements RateMovieBar.RatingSelectListener {
    public final RateMovieDialogFragment fragment;

    public OnboardingRateListener(RateMovieDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onRatingSelected(String str, Reaction reaction) {
        // The count snapshot is taken before rateMovie so the difference can be measured; for
        // example 4 before and 5 after gives "+1".
        Intrinsics.checkNotNullParameter(str, "movieId");
        int size = this.fragment.getUserMovieManager().getRatelistSnapshot().getRatedMovies().size();
        this.fragment.getUserMovieManager().rateMovie(str, reaction);
        int size2 = this.fragment.getUserMovieManager().getRatelistSnapshot().getRatedMovies().size();
        // When the count does not grow, none of the sound, label or confetti runs, but the count
        // text below is still rewritten.
        if (size2 > size) {
            // A dialog without a player skips only the sound.
            MediaPlayer player = this.fragment.player;
            if (player != null) {
                player.start();
            }
            DialogFragmentRateMovieBinding binding = this.fragment.binding;
            Intrinsics.checkNotNull(binding);
            binding.txtRatePlusOne.setText("+" + (size2 - size));
            AnimationUtils2 animationUtils2 = new AnimationUtils2();
            DialogFragmentRateMovieBinding binding2 = this.fragment.binding;
            Intrinsics.checkNotNull(binding2);
            TextView textView = binding2.txtRatePlusOne;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.txtRatePlusOne");
            // Fade and slide both run for 1000 ms with no delay and are started together under one
            // decelerating interpolator.
            ObjectAnimator fadeOut = AnimationUtils2.fadeOut(animationUtils2, textView, 0.0f, 1000L, 0L, true, 2);
            ObjectAnimator slideOut = animationUtils2.slideOutToTop(textView, 1000L, 0L, true);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(fadeOut, slideOut);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.start();
            DialogFragmentRateMovieBinding binding3 = this.fragment.binding;
            Intrinsics.checkNotNull(binding3);
            // The label is made visible after the animators start, so it shows while it moves and
            // fades.
            binding3.txtRatePlusOne.setVisibility(View.VISIBLE);
            DialogFragmentRateMovieBinding binding4 = this.fragment.binding;
            Intrinsics.checkNotNull(binding4);
            binding4.lottieConfetti.playAnimation();
        }
        DialogFragmentRateMovieBinding access$getBinding$p = this.fragment.binding;
        Intrinsics.checkNotNull(access$getBinding$p);
        // Shows the count after the rating, whether or not it changed.
        access$getBinding$p.txtRateCount.setText(String.valueOf(size2));
        DialogFragmentRateMovieBinding access$getBinding$p2 = this.fragment.binding;
        Intrinsics.checkNotNull(access$getBinding$p2);
        access$getBinding$p2.cardPhoto.setVisibility(View.VISIBLE);
        RateMovieDialogFragment.updateCheckbox(this.fragment, str);
    }

    @Override
    public void onRatingCleared(String str) {
        Intrinsics.checkNotNullParameter(str, "movieId");
        // The rating is removed before the count is read, so the text shows the count after
        // removal; there is no animation on this path.
        this.fragment.getUserMovieManager().removeRating(str);
        int size = this.fragment.getUserMovieManager().getRatelistSnapshot().getRatedMovies().size();
        DialogFragmentRateMovieBinding access$getBinding$p = this.fragment.binding;
        Intrinsics.checkNotNull(access$getBinding$p);
        access$getBinding$p.txtRateCount.setText(String.valueOf(size));
        DialogFragmentRateMovieBinding access$getBinding$p2 = this.fragment.binding;
        Intrinsics.checkNotNull(access$getBinding$p2);
        access$getBinding$p2.cardPhoto.setVisibility(View.VISIBLE);
        RateMovieDialogFragment.updateCheckbox(this.fragment, str);
    }
}
