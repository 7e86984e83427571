/*
 * Holds the fifteen views of one dialog layout in final fields, so dialog code can use them
 * without lookups. The constructor takes all fifteen in one fixed order and stores each unchanged,
 * and getRoot returns the ConstraintLayout at the top.
 */
package app.layoutbinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.fennotra.framex.ui.custom.RateMovieBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class DialogFragmentRateMovieBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;
  @NonNull
  public final RateMovieBar barRateMovie;
  @NonNull
  public final MaterialButton btnDone;
  /**
   * cardMovie, cardMovieRatingBox and cardPhoto share the MaterialCardView type, so swapping their
   * arguments compiles and silently binds the wrong card.
   */
  @NonNull
  public final MaterialCardView cardMovie;
  @NonNull
  public final MaterialCardView cardMovieRatingBox;
  @NonNull
  public final MaterialCardView cardPhoto;
  @NonNull
  public final CheckBox checkboxRemoveFromWatchlist;
  @NonNull
  public final ImageView imgBackdrop;
  @NonNull
  public final ImageView imgPoster;
  @NonNull
  public final ImageView imgProfile;
  @NonNull
  public final ImageView imgRank;
  /**
   * A LottieAnimationView from the Lottie library, so its playback is driven through that view's
   * own methods.
   */
  @NonNull
  public final LottieAnimationView lottieConfetti;
  @NonNull
  public final TextView txtRateCount;
  @NonNull
  public final TextView txtRatePlusOne;
  @NonNull
  public final TextView txtTitle;

  /**
   * Arguments are positional and many share a type (four ImageViews, three cards, three
   * TextViews), so the compiler cannot catch a misordered call; each value is stored as passed,
   * with no null check.
   */
  public DialogFragmentRateMovieBinding(@NonNull ConstraintLayout root,
      @NonNull RateMovieBar barRateMovie,
      @NonNull MaterialButton btnDone,
      @NonNull MaterialCardView cardMovie,
      @NonNull MaterialCardView cardMovieRatingBox,
      @NonNull MaterialCardView cardPhoto,
      @NonNull CheckBox checkboxRemoveFromWatchlist,
      @NonNull ImageView imgBackdrop,
      @NonNull ImageView imgPoster,
      @NonNull ImageView imgProfile,
      @NonNull ImageView imgRank,
      @NonNull LottieAnimationView lottieConfetti,
      @NonNull TextView txtRateCount,
      @NonNull TextView txtRatePlusOne,
      @NonNull TextView txtTitle) {
    this.root = root;
    this.barRateMovie = barRateMovie;
    this.btnDone = btnDone;
    this.cardMovie = cardMovie;
    this.cardMovieRatingBox = cardMovieRatingBox;
    this.cardPhoto = cardPhoto;
    this.checkboxRemoveFromWatchlist = checkboxRemoveFromWatchlist;
    this.imgBackdrop = imgBackdrop;
    this.imgPoster = imgPoster;
    this.imgProfile = imgProfile;
    this.imgRank = imgRank;
    this.lottieConfetti = lottieConfetti;
    this.txtRateCount = txtRateCount;
    this.txtRatePlusOne = txtRatePlusOne;
    this.txtTitle = txtTitle;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
