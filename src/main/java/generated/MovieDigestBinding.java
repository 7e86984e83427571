/*
 * Collects the views of a LinearLayout-rooted layout: a next button, six cards and a FrameLayout
 * container. Screen code reads them as fields instead of looking them up. Nothing is inflated or
 * searched here; the caller builds the binding from views it has already found.
 */
package generated;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class MovieDigestBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;
  /**
   * btnNext and cardNextBtn are separate objects, so code that hides or styles the button must
   * decide which of the two it means.
   */
  @NonNull
  public final MaterialButton btnNext;
  @NonNull
  public final CardView cardAwards;
  @NonNull
  public final CardView cardInfo;
  @NonNull
  public final CardView cardNextBtn;
  @NonNull
  public final CardView cardRateRefer;
  @NonNull
  public final CardView cardSimilar;
  @NonNull
  public final CardView cardTrivia;
  @NonNull
  public final FrameLayout containerRateFrag;

  /**
   * Arguments are stored in the order given and never checked. A view added to the layout needs a
   * new field, a parameter and an assignment, kept in the order callers pass them.
   */
  public MovieDigestBinding(@NonNull LinearLayout root,
      @NonNull MaterialButton btnNext,
      @NonNull CardView cardAwards,
      @NonNull CardView cardInfo,
      @NonNull CardView cardNextBtn,
      @NonNull CardView cardRateRefer,
      @NonNull CardView cardSimilar,
      @NonNull CardView cardTrivia,
      @NonNull FrameLayout containerRateFrag) {
    this.root = root;
    this.btnNext = btnNext;
    this.cardAwards = cardAwards;
    this.cardInfo = cardInfo;
    this.cardNextBtn = cardNextBtn;
    this.cardRateRefer = cardRateRefer;
    this.cardSimilar = cardSimilar;
    this.cardTrivia = cardTrivia;
    this.containerRateFrag = containerRateFrag;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    // Returns the LinearLayout given first, typed narrowly so callers need no cast.
    return root;
  }
}
