/*
 * Holds the views of one list row: two images, a title, a rating bar, a watchlist toggle, a
 * provider tray and a shimmer placeholder, all inside a card. Each view is set once in the
 * constructor and never reassigned, so an adapter can bind a row by writing to these fields.
 */
package app.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.fennotra.framex.ui.custom.ProviderTray;
import com.fennotra.framex.ui.custom.RateMovieBar;
import com.fennotra.framex.ui.custom.WatchlistMovieToggle;
import com.google.android.material.card.MaterialCardView;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class RatedItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;
  @NonNull
  public final RateMovieBar barRateMovie;
  @NonNull
  public final MaterialCardView cardContainer;
  @NonNull
  public final ImageView imgPhoto;
  @NonNull
  public final ImageView imgPoster;
  /**
   * shimmerContainer is a ShimmerFrameLayout from the Facebook Shimmer library, which draws an
   * animated shimmer over its children while it runs.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerContainer;
  @NonNull
  public final WatchlistMovieToggle toggleWatchlistAdd;
  @NonNull
  public final ProviderTray trayProvider;
  @NonNull
  public final TextView txtTitle;

  public RatedItemBinding(@NonNull ConstraintLayout root,
      @NonNull RateMovieBar barRateMovie,
      @NonNull MaterialCardView cardContainer,
      @NonNull ImageView imgPhoto,
      @NonNull ImageView imgPoster,
      @NonNull ShimmerFrameLayout shimmerContainer,
      @NonNull WatchlistMovieToggle toggleWatchlistAdd,
      @NonNull ProviderTray trayProvider,
      @NonNull TextView txtTitle) {
    this.root = root;
    this.barRateMovie = barRateMovie;
    this.cardContainer = cardContainer;
    this.imgPhoto = imgPhoto;
    this.imgPoster = imgPoster;
    this.shimmerContainer = shimmerContainer;
    this.toggleWatchlistAdd = toggleWatchlistAdd;
    this.trayProvider = trayProvider;
    this.txtTitle = txtTitle;
  }

  /**
   * The return type narrows from ViewBinding's View to ConstraintLayout, so callers get the root's
   * own type without a cast.
   */
  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
