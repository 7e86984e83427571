/*
 * Keeps the views of one screen rooted in a ConstraintLayout as final public fields. Among them
 * are a Shimmer placeholder container, a list of reactions and two custom views. The constructor
 * stores each argument under the same name and nothing more. Running the shimmer, filling the list
 * and loading images are left to the code that uses the fields. getRoot returns root so that
 * generic ViewBinding code can attach the screen.
 */
package app.layoutbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.fennotra.framex.ui.custom.MovieRatingBar;
import com.fennotra.framex.ui.custom.ProviderTray;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class OnboardingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;
  @NonNull
  public final MaterialButton btnPlay;
  @NonNull
  public final MaterialCardView cardRoot;
  @NonNull
  public final Chip chipLanguage;
  @NonNull
  public final ConstraintLayout containerBackdrop;
  @NonNull
  public final ConstraintLayout containerInfo;
  @NonNull
  public final ConstraintLayout containerMovie;
  /**
   * This is a ShimmerFrameLayout from the Shimmer library. This class only stores it and neither
   * starts nor stops its animation.
   */
  @NonNull
  public final ShimmerFrameLayout containerPlaceholderShimmer;
  @NonNull
  public final ImageView imgMovie;
  @NonNull
  public final RecyclerView listReactions;
  @NonNull
  public final MovieRatingBar movieRatingBar;
  @NonNull
  public final View placeholderBackdrop;
  @NonNull
  public final TextView placeholderTitleTxt;
  @NonNull
  public final ProviderTray trayProvider;
  @NonNull
  public final TextView txtTitle;
  @NonNull
  public final View videoOverlay;

  /**
   * Sixteen arguments are bound by position. There are four ConstraintLayout parameters, root
   * included, plus two plain Views and two TextViews, so reordering arguments of the same type
   * compiles yet swaps the views.
   */
  public OnboardingBinding(@NonNull ConstraintLayout root,
      @NonNull MaterialButton btnPlay,
      @NonNull MaterialCardView cardRoot,
      @NonNull Chip chipLanguage,
      @NonNull ConstraintLayout containerBackdrop,
      @NonNull ConstraintLayout containerInfo,
      @NonNull ConstraintLayout containerMovie,
      @NonNull ShimmerFrameLayout containerPlaceholderShimmer,
      @NonNull ImageView imgMovie,
      @NonNull RecyclerView listReactions,
      @NonNull MovieRatingBar movieRatingBar,
      @NonNull View placeholderBackdrop,
      @NonNull TextView placeholderTitleTxt,
      @NonNull ProviderTray trayProvider,
      @NonNull TextView txtTitle,
      @NonNull View videoOverlay) {
    this.root = root;
    this.btnPlay = btnPlay;
    this.cardRoot = cardRoot;
    this.chipLanguage = chipLanguage;
    this.containerBackdrop = containerBackdrop;
    this.containerInfo = containerInfo;
    this.containerMovie = containerMovie;
    this.containerPlaceholderShimmer = containerPlaceholderShimmer;
    this.imgMovie = imgMovie;
    this.listReactions = listReactions;
    this.movieRatingBar = movieRatingBar;
    this.placeholderBackdrop = placeholderBackdrop;
    this.placeholderTitleTxt = placeholderTitleTxt;
    this.trayProvider = trayProvider;
    this.txtTitle = txtTitle;
    this.videoOverlay = videoOverlay;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    // Returns the same object as the root field, with no copy or lookup.
    return root;
  }
}
