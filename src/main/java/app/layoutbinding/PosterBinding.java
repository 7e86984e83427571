/*
 * Holds the views of a poster tile whose root is a MaterialCardView, stored once by the
 * constructor into public final fields. The root lives in a field called rootView rather than
 * root, and getRoot returns it. A separate cardView field of the same type is also kept from its
 * own argument, so callers must not assume the two name one view.
 */
package app.layoutbinding;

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
public final class PosterBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;
  @NonNull
  public final MaterialCardView cardView;
  @NonNull
  public final FrameLayout containerUserRating;
  @NonNull
  public final ImageView imgPoster;
  @NonNull
  public final MaterialButton ratingBox;
  @NonNull
  public final ProviderTray trayProvider;
  @NonNull
  public final TextView txtInfo;
  @NonNull
  public final TextView txtPercentMatch;
  @NonNull
  public final TextView txtTitle;
  @NonNull
  public final TextView txtYear;
  @NonNull
  public final MaterialButton userRating;

  /**
   * The pairs rootView and cardView, and ratingBox and userRating, each share a type. Mixing up
   * either pair compiles and binds the wrong view.
   */
  public PosterBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView,
      @NonNull FrameLayout containerUserRating,
      @NonNull ImageView imgPoster,
      @NonNull MaterialButton ratingBox,
      @NonNull ProviderTray trayProvider,
      @NonNull TextView txtInfo,
      @NonNull TextView txtPercentMatch,
      @NonNull TextView txtTitle,
      @NonNull TextView txtYear,
      @NonNull MaterialButton userRating) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.containerUserRating = containerUserRating;
    this.imgPoster = imgPoster;
    this.ratingBox = ratingBox;
    this.trayProvider = trayProvider;
    this.txtInfo = txtInfo;
    this.txtPercentMatch = txtPercentMatch;
    this.txtTitle = txtTitle;
    this.txtYear = txtYear;
    this.userRating = userRating;
  }

  @NonNull
  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }
}
