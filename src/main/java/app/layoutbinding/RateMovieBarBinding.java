/*
 * Bundles the views of a five-slot rating control into final fields, set once in the constructor.
 * Unlike the other holders it implements no ViewBinding and carries no @NonNull marks, so there is
 * no getRoot and callers read the root field directly. The fields come in parallel sets numbered 1
 * to 5, where starContainerN, starImageN and starLabelN belong to the same slot.
 */
package app.layoutbinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of cv_rate_movie (RateMovieBar): the star row, its five slots with icon and label, and
 * the rating message.
 */
public final class RateMovieBarBinding {
  public final ConstraintLayout root;
  public final ConstraintLayout containerRatingStars;
  public final ConstraintLayout starContainer1;
  public final ConstraintLayout starContainer2;
  public final ConstraintLayout starContainer3;
  public final ConstraintLayout starContainer4;
  public final ConstraintLayout starContainer5;
  public final ImageView starImage1;
  public final ImageView starImage2;
  public final ImageView starImage3;
  public final ImageView starImage4;
  public final ImageView starImage5;
  public final TextView starLabel1;
  public final TextView starLabel2;
  public final TextView starLabel3;
  public final TextView starLabel4;
  public final TextView starLabel5;
  public final TextView messageText;

  /**
   * Parameters follow the field order. First come root and the star row, then five containers,
   * five images and five labels, each group in slot order, then the message. Code that walks the
   * slots by index must keep the same numbering; for example, slot 3 is starContainer3, starImage3
   * and starLabel3.
   */
  public RateMovieBarBinding(ConstraintLayout root,
      ConstraintLayout containerRatingStars,
      ConstraintLayout starContainer1,
      ConstraintLayout starContainer2,
      ConstraintLayout starContainer3,
      ConstraintLayout starContainer4,
      ConstraintLayout starContainer5,
      ImageView starImage1,
      ImageView starImage2,
      ImageView starImage3,
      ImageView starImage4,
      ImageView starImage5,
      TextView starLabel1,
      TextView starLabel2,
      TextView starLabel3,
      TextView starLabel4,
      TextView starLabel5,
      TextView messageText) {
    this.root = root;
    this.containerRatingStars = containerRatingStars;
    this.starContainer1 = starContainer1;
    this.starContainer2 = starContainer2;
    this.starContainer3 = starContainer3;
    this.starContainer4 = starContainer4;
    this.starContainer5 = starContainer5;
    this.starImage1 = starImage1;
    this.starImage2 = starImage2;
    this.starImage3 = starImage3;
    this.starImage4 = starImage4;
    this.starImage5 = starImage5;
    this.starLabel1 = starLabel1;
    this.starLabel2 = starLabel2;
    this.starLabel3 = starLabel3;
    this.starLabel4 = starLabel4;
    this.starLabel5 = starLabel5;
    this.messageText = messageText;
  }
}
