/*
 * Observer for MovieNightActivity in which kind selects the payload. Kind 0 takes a Boolean
 * fetching flag, logs it and refreshes the view states. Any other kind takes an Integer index,
 * plays the slide sound, fades out the recommendations pager, and passes the index to a
 * MovieNightAnimatorListener on that animation. Payloads are cast without a check, so registering
 * the wrong kind on a LiveData raises ClassCastException.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.animation.ObjectAnimator;
import android.media.MediaPlayer;

import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.fennotra.framex.ui.activity.MovieNightActivity;

import java.util.Objects;

import animation.AnimationUtils2;
import layoutbinding.ActivityBinding;

public final class MovieNightObserver implements Observer {
    public final int kind;
    public final MovieNightActivity activity;

    public MovieNightObserver(MovieNightActivity activity, int kind){
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj){
        switch (kind){
            case 0:
                MovieNightActivity movieNight = activity;
                // A null Boolean is accepted here; it only ends up in the log text as "null".
                Boolean fetching = (Boolean) obj;
                MovieNightActivity.Companion companion = MovieNightActivity.Companion;
                Intrinsics.checkNotNullParameter(movieNight, "this$0");
                movieNight.logger.log("received fetching movies " + fetching);
                movieNight.updateViewStates();
                return;
            default:
                MovieNightActivity movieNight2 = activity;
                Integer index = (Integer) obj;
                MovieNightActivity.Companion companion2 = MovieNightActivity.Companion;
                Intrinsics.checkNotNullParameter(movieNight2, "this$0");
                MediaPlayer mediaPlayer = movieNight2.slideSound;
                // When slideSound is null the sound is skipped and the fade still runs.
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
                AnimationUtils2 animationUtils = movieNight2.animations;
                ActivityBinding activityBinding = movieNight2.binding;
                if (activityBinding != null) {
                    ViewPager2 viewPager2 = (ViewPager2) activityBinding.pagerRecommendations;
                    Intrinsics.checkNotNullExpressionValue(viewPager2, "binding.pagerRecommendations");
                    // This throws NullPointerException if animations is null, before the static
                    // helper is called.
                    Objects.requireNonNull(animationUtils);
                    ObjectAnimator fadeOut = AnimationUtils2.fadeOut(animationUtils, viewPager2, 0.0f, 400L, 200L, true, 2);
                    fadeOut.start();
                    // The listener is given the activity and the received index, so the index is
                    // still available when the animator fires its later events.
                    fadeOut.addListener(new MovieNightAnimatorListener(movieNight2, index));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
        }
    }
}
