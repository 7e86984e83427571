/*
 * Holds the twelve views of the game dashboard in final fields, set once through the constructor,
 * and returns the LinearLayout root from getRoot.
 */
package app.layoutbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/** View binding for fragment_game_dashboard: the views the code looks up, built by its caller. */
public final class GameDashboardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;
  @NonNull
  public final MaterialButton buttonPlay;
  @NonNull
  public final MaterialCardView cardScores;
  @NonNull
  public final MaterialCardView cardTrivia;
  /**
   * Held only as a FrameLayout, so only FrameLayout and View methods are available on it without a
   * cast.
   */
  @NonNull
  public final FrameLayout containerMainFragment;
  @NonNull
  public final ConstraintLayout containerTrailerTitle;
  @NonNull
  public final ImageView imgScores;
  @NonNull
  public final ImageView imgTrivia;
  @NonNull
  public final TextView txtLeaderboard;
  @NonNull
  public final TextView txtQuotaStatus;
  /**
   * Despite the txt prefix, txtTop100 is a MaterialButton, so button and click calls apply to it.
   */
  @NonNull
  public final MaterialButton txtTop100;
  /**
   * viewPlayNotif is typed only as View, so only base View calls, such as visibility changes, work
   * on it without a cast.
   */
  @NonNull
  public final View viewPlayNotif;

  /**
   * Arguments run in field order and each is stored as passed. buttonPlay and txtTop100 are both
   * MaterialButtons and the two cards share a type, so swapping same-typed arguments compiles but
   * binds the wrong views.
   */
  public GameDashboardBinding(@NonNull LinearLayout root, @NonNull MaterialButton buttonPlay,
      @NonNull MaterialCardView cardScores, @NonNull MaterialCardView cardTrivia,
      @NonNull FrameLayout containerMainFragment, @NonNull ConstraintLayout containerTrailerTitle,
      @NonNull ImageView imgScores, @NonNull ImageView imgTrivia, @NonNull TextView txtLeaderboard,
      @NonNull TextView txtQuotaStatus, @NonNull MaterialButton txtTop100,
      @NonNull View viewPlayNotif) {
    this.root = root;
    this.buttonPlay = buttonPlay;
    this.cardScores = cardScores;
    this.cardTrivia = cardTrivia;
    this.containerMainFragment = containerMainFragment;
    this.containerTrailerTitle = containerTrailerTitle;
    this.imgScores = imgScores;
    this.imgTrivia = imgTrivia;
    this.txtLeaderboard = txtLeaderboard;
    this.txtQuotaStatus = txtQuotaStatus;
    this.txtTop100 = txtTop100;
    this.viewPlayNotif = viewPlayNotif;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return root;
  }
}
