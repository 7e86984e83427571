package app.layoutbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class RateMovieBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;
  @NonNull
  public final ConstraintLayout containerRatingStars;
  @NonNull
  public final ConstraintLayout containerStar1;
  @NonNull
  public final ConstraintLayout containerStar2;
  @NonNull
  public final ConstraintLayout containerStar3;
  @NonNull
  public final ConstraintLayout containerStar4;
  @NonNull
  public final ConstraintLayout containerStar5;
  @NonNull
  public final ImageView imgRate1;
  @NonNull
  public final ImageView imgRate2;
  @NonNull
  public final ImageView imgRate3;
  @NonNull
  public final ImageView imgRate4;
  @NonNull
  public final ImageView imgRate5;
  @NonNull
  public final TextView txtRate1;
  @NonNull
  public final TextView txtRate2;
  @NonNull
  public final TextView txtRate3;
  @NonNull
  public final TextView txtRate4;
  @NonNull
  public final TextView txtRate5;
  @NonNull
  public final TextView txtRatingMsg;

  public RateMovieBarBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout containerRatingStars,
      @NonNull ConstraintLayout containerStar1,
      @NonNull ConstraintLayout containerStar2,
      @NonNull ConstraintLayout containerStar3,
      @NonNull ConstraintLayout containerStar4,
      @NonNull ConstraintLayout containerStar5,
      @NonNull ImageView imgRate1,
      @NonNull ImageView imgRate2,
      @NonNull ImageView imgRate3,
      @NonNull ImageView imgRate4,
      @NonNull ImageView imgRate5,
      @NonNull TextView txtRate1,
      @NonNull TextView txtRate2,
      @NonNull TextView txtRate3,
      @NonNull TextView txtRate4,
      @NonNull TextView txtRate5,
      @NonNull TextView txtRatingMsg) {
    this.root = root;
    this.containerRatingStars = containerRatingStars;
    this.containerStar1 = containerStar1;
    this.containerStar2 = containerStar2;
    this.containerStar3 = containerStar3;
    this.containerStar4 = containerStar4;
    this.containerStar5 = containerStar5;
    this.imgRate1 = imgRate1;
    this.imgRate2 = imgRate2;
    this.imgRate3 = imgRate3;
    this.imgRate4 = imgRate4;
    this.imgRate5 = imgRate5;
    this.txtRate1 = txtRate1;
    this.txtRate2 = txtRate2;
    this.txtRate3 = txtRate3;
    this.txtRate4 = txtRate4;
    this.txtRate5 = txtRate5;
    this.txtRatingMsg = txtRatingMsg;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
