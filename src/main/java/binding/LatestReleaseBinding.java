/*
 * Typed holder for a release card's views. The caller finds all nine and passes them in, and the
 * constructor stores each in its field. root and card are both MaterialCardView, and getRoot
 * returns root, not card.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.fennotra.framex.ui.custom.ProviderTray;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class LatestReleaseBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView root;
  @NonNull
  public final MaterialCardView card;
  @NonNull
  public final FrameLayout container;
  @NonNull
  public final ImageView imgPoster;
  /**
   * ratingBox and userRating are both MaterialButton, so swapping the two constructor arguments
   * compiles but binds each field to the other button.
   */
  @NonNull
  public final MaterialButton ratingBox;
  @NonNull
  public final ProviderTray trayProvider;
  @NonNull
  public final TextView txtTitle;
  @NonNull
  public final TextView txtYear;
  @NonNull
  public final MaterialButton userRating;

  /**
   * Arguments are positional and several share a type: two cards, two buttons, two TextViews. The
   * caller's order must match this list.
   */
  public LatestReleaseBinding(@NonNull MaterialCardView root,
      @NonNull MaterialCardView card,
      @NonNull FrameLayout container,
      @NonNull ImageView imgPoster,
      @NonNull MaterialButton ratingBox,
      @NonNull ProviderTray trayProvider,
      @NonNull TextView txtTitle,
      @NonNull TextView txtYear,
      @NonNull MaterialButton userRating) {
    this.root = root;
    this.card = card;
    this.container = container;
    this.imgPoster = imgPoster;
    this.ratingBox = ratingBox;
    this.trayProvider = trayProvider;
    this.txtTitle = txtTitle;
    this.txtYear = txtYear;
    this.userRating = userRating;
  }

  @NonNull
  @Override
  public MaterialCardView getRoot() {
    return root;
  }
}
