/*
 * Holds the views of one ranked title card under a ConstraintLayout root, which getRoot returns.
 * The caller finds every view and passes it in. This class does no lookup and keeps no state
 * beyond the references, and unlike the other bindings here it has no kind field.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.fennotra.framex.ui.custom.ProviderTray;
import com.fennotra.framex.ui.custom.WatchlistMovieToggle;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class TopTitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;
  @NonNull
  public final MaterialCardView cardMovie;
  @NonNull
  public final FrameLayout containerUserRating;
  @NonNull
  public final ImageView imgBackdrop;
  @NonNull
  public final ImageView imgPoster;
  @NonNull
  public final ShimmerFrameLayout shimmerContainer;
  /**
   * WatchlistMovieToggle and ProviderTray are the app's own views from ui.custom, so this binding
   * depends on those classes.
   */
  @NonNull
  public final WatchlistMovieToggle toggleWatchlistAdd;
  @NonNull
  public final ProviderTray trayProvider;
  @NonNull
  public final TextView txtRank;
  @NonNull
  public final TextView txtTitle;
  /**
   * userRating and containerUserRating are separate views: this one is a MaterialButton, the other
   * a FrameLayout.
   */
  @NonNull
  public final MaterialButton userRating;

  /**
   * Eleven views come in the same order as the fields. imgBackdrop/imgPoster and txtRank/txtTitle
   * share types, so a swapped pair compiles and binds the wrong view without error.
   */
  public TopTitleBinding(@NonNull ConstraintLayout root,
      @NonNull MaterialCardView cardMovie,
      @NonNull FrameLayout containerUserRating,
      @NonNull ImageView imgBackdrop,
      @NonNull ImageView imgPoster,
      @NonNull ShimmerFrameLayout shimmerContainer,
      @NonNull WatchlistMovieToggle toggleWatchlistAdd,
      @NonNull ProviderTray trayProvider,
      @NonNull TextView txtRank,
      @NonNull TextView txtTitle,
      @NonNull MaterialButton userRating) {
    this.root = root;
    this.cardMovie = cardMovie;
    this.containerUserRating = containerUserRating;
    this.imgBackdrop = imgBackdrop;
    this.imgPoster = imgPoster;
    this.shimmerContainer = shimmerContainer;
    this.toggleWatchlistAdd = toggleWatchlistAdd;
    this.trayProvider = trayProvider;
    this.txtRank = txtRank;
    this.txtTitle = txtTitle;
    this.userRating = userRating;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
