package app.listeners;

import android.content.DialogInterface;

import com.fennotra.framex.ui.activity.OnboardingRateMoviesActivity;

/**
 * Finishes onboarding (the ratings are already stored) whichever dialog button is pressed.
 */
public final class RateMoviesOkListener implements DialogInterface.OnClickListener {
    public final OnboardingRateMoviesActivity activity;

    public RateMoviesOkListener(final OnboardingRateMoviesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.finishOnboarding();
    }
}
