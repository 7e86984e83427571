/*
 * Bundles the views of one title card layout into final fields, so callers reach each view
 * directly instead of searching the tree. The constructor receives the views and only stores them,
 * and getRoot hands back the top ConstraintLayout that stands for the whole layout.
 */
package app.generated;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.fennotra.framex.ui.custom.ProviderTray;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class ShowcaseItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;
  @NonNull
  public final MaterialCardView cardMovie;
  @NonNull
  public final FrameLayout containerUserRating;
  @NonNull
  public final ImageView imgMovie;
  @NonNull
  public final ProviderTray trayProvider;
  @NonNull
  public final TextView txtTitle;
  /**
   * Typed as a MaterialButton, not as a text or rating view, so button calls apply to it.
   */
  @NonNull
  public final MaterialButton userRating;

  public ShowcaseItemBinding(@NonNull ConstraintLayout root,
      @NonNull MaterialCardView cardMovie,
      @NonNull FrameLayout containerUserRating,
      @NonNull ImageView imgMovie,
      @NonNull ProviderTray trayProvider,
      @NonNull TextView txtTitle,
      @NonNull MaterialButton userRating) {
    this.root = root;
    this.cardMovie = cardMovie;
    this.containerUserRating = containerUserRating;
    this.imgMovie = imgMovie;
    this.trayProvider = trayProvider;
    this.txtTitle = txtTitle;
    this.userRating = userRating;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
