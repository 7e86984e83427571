/*
 * Dialog click handler that ends the onboarding flow on the activity it was built with.
 */
package app.listeners;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;
import com.fennotra.framex.ui.activity.OnboardingRateMoviesActivity;

/**
 * Every dialog button calls finishOnboarding, because which is never checked.
 */
public final class OnboardingDialogClickListener
  implements DialogInterface.OnClickListener {

  /**
   * Held for the listener's lifetime, so the dialog keeps this activity reachable while it exists.
   */
  public final OnboardingRateMoviesActivity activity;

  @Override
  public final void onClick(
      DialogInterface dialog,
      int which) {
    OnboardingRateMoviesActivity activity = this.activity;
    int requestCode = OnboardingRateMoviesActivity.REQUEST_CODE;
    // Throws if the listener was built with a null activity, before finishOnboarding is reached.
    Intrinsics.checkNotNullParameter(activity, "this$0");
    activity.finishOnboarding();
  }

  public OnboardingDialogClickListener(OnboardingRateMoviesActivity receiver) {
    super();
    this.activity = receiver;
  }
}
