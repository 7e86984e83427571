/*
 * Holds the views of one screen rooted in a ConstraintLayout, each stored once by the constructor.
 * Three of them are Lottie animation views and three are LinearLayout containers. This class
 * loads, plays and shows none of them, and leaves that and the buttons' click handling to its
 * user. getRoot returns root.
 */
package app.layoutbinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class RateAppBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;
  @NonNull
  public final LottieAnimationView confettiAnimation;
  @NonNull
  public final LottieAnimationView starsAnimation;
  @NonNull
  public final LottieAnimationView animationStarsMatrix;
  @NonNull
  public final MaterialButton bluePillButton;
  @NonNull
  public final MaterialButton rateButton;
  @NonNull
  public final MaterialButton redPillButton;
  @NonNull
  public final LinearLayout ratingContainer;
  @NonNull
  public final LinearLayout matrixPillContainer;
  @NonNull
  public final LinearLayout thanksContainer;
  @NonNull
  public final TextView emailText;

  /**
   * Eleven arguments are bound by position. The three LottieAnimationViews, three MaterialButtons
   * and three LinearLayouts each share a type, so a swap within a group compiles but binds the
   * wrong view.
   */
  public RateAppBinding(@NonNull ConstraintLayout root,
      @NonNull LottieAnimationView confettiAnimation,
      @NonNull LottieAnimationView starsAnimation,
      @NonNull LottieAnimationView animationStarsMatrix,
      @NonNull MaterialButton bluePillButton,
      @NonNull MaterialButton rateButton,
      @NonNull MaterialButton redPillButton,
      @NonNull LinearLayout ratingContainer,
      @NonNull LinearLayout matrixPillContainer,
      @NonNull LinearLayout thanksContainer,
      @NonNull TextView emailText) {
    this.root = root;
    this.confettiAnimation = confettiAnimation;
    this.starsAnimation = starsAnimation;
    this.animationStarsMatrix = animationStarsMatrix;
    this.bluePillButton = bluePillButton;
    this.rateButton = rateButton;
    this.redPillButton = redPillButton;
    this.ratingContainer = ratingContainer;
    this.matrixPillContainer = matrixPillContainer;
    this.thanksContainer = thanksContainer;
    this.emailText = emailText;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that was passed as root.
    return root;
  }
}
