/*
 * Holds the views of a movie card row: the poster, a position label, a shimmer placeholder and a
 * provider tray. It also holds three MaterialButtons (watchlist, userRating and peerRating) and
 * the FrameLayout around the user rating. The caller finds every view and passes it in, the
 * constructor only stores them, and getRoot returns rootView.
 */
package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.fennotra.framex.ui.custom.ProviderTray;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class ActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;
  @NonNull
  public final MaterialCardView cardMovie;
  @NonNull
  public final FrameLayout containerUserRating;
  @NonNull
  public final ImageView imgPoster;
  @NonNull
  public final MaterialButton peerRating;
  /**
   * The class keeps only the reference, so starting or stopping the shimmer animation is left to
   * the caller.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerContainer;
  @NonNull
  public final ProviderTray trayProvider;
  @NonNull
  public final TextView txtPosition;
  @NonNull
  public final MaterialButton userRating;
  @NonNull
  public final MaterialButton watchlist;
  public final int kind;

  /**
   * Ten views then kind, all by position. peerRating, userRating and watchlist share
   * MaterialButton, so their order must match the caller's or the buttons are crossed without any
   * error.
   */
  public ActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardMovie,
      @NonNull FrameLayout containerUserRating,
      @NonNull ImageView imgPoster,
      @NonNull MaterialButton peerRating,
      @NonNull ShimmerFrameLayout shimmerContainer,
      @NonNull ProviderTray trayProvider,
      @NonNull TextView txtPosition,
      @NonNull MaterialButton userRating,
      @NonNull MaterialButton watchlist,
      int kind) {
    this.rootView = rootView;
    this.cardMovie = cardMovie;
    this.containerUserRating = containerUserRating;
    this.imgPoster = imgPoster;
    this.peerRating = peerRating;
    this.shimmerContainer = shimmerContainer;
    this.trayProvider = trayProvider;
    this.txtPosition = txtPosition;
    this.userRating = userRating;
    this.watchlist = watchlist;
    this.kind = kind;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
