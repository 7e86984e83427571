/*
 * Receives the content URI for the current quiz question's image and loads it into the question
 * image view with Glide at immediate priority. On success it starts the round: it slides in the
 * interaction box with the quote, runs the pan animation and starts the elapsed timer. A null URI
 * or a failed load calls retry, which asks imageLoader again by file name with a fresh callback
 * carrying a higher attempt count. Results that arrive after the fragment stops being active are
 * dropped. State is shared through the fragment's fields currentQuestion, binding, timer,
 * flipAnimator and isReady.
 */
package app.ui.fragment;

import android.view.View;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.animation.DecelerateInterpolator;

import animation.PanAnimator;
import animation.ScreenBounds;
import app.storage.StorageLoader;
import app.trivia2.ElapsedTimer;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.GlideException;

public class QuestionUrlCallback implements StorageLoader.UriCallback {

    /** Lookups of this question's image before this one; a permanent failure stops at the limit. */
    public static final int MAX_ATTEMPTS = 3;
    public final QuizRoundFragment fragment;
    /**
     * Counts earlier lookups for this question. A callback built by the constructor starts at 0,
     * and retry sets the next callback's count.
     */
    public int attempts;

    public QuestionUrlCallback(QuizRoundFragment fragment) {
        this.fragment = fragment;
    }

    /** Looks the URL up again by file name through a new callback, up to MAX_ATTEMPTS in all. */
    public final void retry() {
        // With MAX_ATTEMPTS at 3, callbacks run with attempts 0, 1 and 2. When the one at 2 fails,
        // 2 + 1 >= 3, so no further lookup is made.
        if (this.attempts + 1 >= MAX_ATTEMPTS) {
            this.fragment.logger.warn("Giving up on the image for %s.", this.fragment.currentQuestion.getFileName());
            return;
        }
        QuestionUrlCallback next = new QuestionUrlCallback(this.fragment);
        next.attempts = this.attempts + 1;
        this.fragment.imageLoader.loadContent(this.fragment.currentQuestion.getFileName(), next);
    }

    @Override
    public void onUriReady(final Uri contentUri) {
        // Once the fragment is no longer active, neither logging nor retries happen.
        if (!this.fragment.isActive()) {
            return;
        }
        this.fragment.logger.debug("URL of Question received for " + this.fragment.currentQuestion.getAnswer().getText() + " : " + contentUri);
        // A null URI counts as a failed attempt.
        if (contentUri == null) {
            retry();
            return;
        }
        // Captured before the request so the analytics entry records the full load time.
        final long startTime = System.currentTimeMillis();
        Glide.with(this.fragment.getContext()).asDrawable().load(contentUri).priority(Priority.IMMEDIATE).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                // On failure, the URL is fetched again by file name and a new callback retries the
                // load, up to MAX_ATTEMPTS.
                QuestionUrlCallback.this.fragment.logger.warn("Error loading image for %s. Trying again.", QuestionUrlCallback.this.fragment.currentQuestion.getFileName());
                QuestionUrlCallback.this.retry();
                // Returning true marks the failure as handled, so Glide does not pass it on to the
                // target.
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                Drawable drawable = resource;
                QuestionUrlCallback.this.fragment.logger.debug("onResourceReady : round " + QuestionUrlCallback.this.fragment.currentQuestion.getFileName() + " : " + dataSource.toString() + " , " + isFirstResource);
                QuestionUrlCallback.this.fragment.analytics.logImageLoad(dataSource, System.currentTimeMillis() - startTime);
                // Checked after the analytics call so the load time is logged even when the
                // fragment has gone inactive. Returning true then keeps Glide from setting the
                // drawable.
                if (!QuestionUrlCallback.this.fragment.isActive()) {
                    return true;
                }
                QuestionUrlCallback.this.fragment.binding.interactionBox.setVisibility(View.VISIBLE);
                QuestionUrlCallback.this.fragment.binding.txtInfo.setText(QuestionUrlCallback.this.fragment.currentQuestion.getQuote());
                AnimatorSet set = new AnimatorSet();
                // The box slides up from one full measured height below its resting place while
                // the text fades from alpha 0 to 1.
                set.playTogether(new Animator[]{ObjectAnimator.ofFloat(QuestionUrlCallback.this.fragment.binding.interactionBox, "translationY", new float[]{(float) QuestionUrlCallback.this.fragment.binding.interactionBox.getMeasuredHeight(), 0.0f}), ObjectAnimator.ofFloat(QuestionUrlCallback.this.fragment.binding.txtInfo, "alpha", new float[]{0.0f, 1.0f})});
                set.setDuration(266);
                set.setInterpolator(new DecelerateInterpolator());
                set.addListener(new StoryViewedListener(QuestionUrlCallback.this.fragment));
                set.start();
                PanAnimator panAnimator = QuestionUrlCallback.this.fragment.flipAnimator;
                // Bounds are captured now, after the image is in place, running from the image
                // view to the container.
                panAnimator.startBounds = new ScreenBounds(panAnimator.imageView);
                panAnimator.endBounds = new ScreenBounds(panAnimator.container);
                panAnimator.animateNextStep();
                QuestionUrlCallback.this.fragment.timer.startTime = QuestionUrlCallback.this.fragment.quizItem.getStartTime();
                ElapsedTimer elapsedTimer = QuestionUrlCallback.this.fragment.timer;
                long j = elapsedTimer.startTime;
                // A start time that is missing or in the future, for example 0, is replaced with
                // the current time, so elapsed time starts neither negative nor from the epoch.
                if (j <= 0 || j > System.currentTimeMillis()) {
                    elapsedTimer.startTime = System.currentTimeMillis();
                }
                elapsedTimer.state = 3;
                // Posting tickRunnable starts the timer ticking on its handler.
                elapsedTimer.handler.post(elapsedTimer.tickRunnable);
                QuestionUrlCallback.this.fragment.isReady = true;
                return false;
            }
        }).into(this.fragment.binding.imageQuestion);
    }
}
