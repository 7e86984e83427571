/*
 * Holds the views of an item layout rooted in a material card: a frame for the image area, a
 * background image, a second image and a text view, each handed in by the caller and kept in a
 * final field.
 */
package app.shared;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class ItemTriviaMovieBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView root;
  @NonNull
  public final FrameLayout containerImage;
  @NonNull
  public final ImageView imgBackground;
  @NonNull
  public final ImageView imgShowImage;
  @NonNull
  public final TextView txtData;

  public ItemTriviaMovieBinding(@NonNull MaterialCardView root,
      @NonNull FrameLayout containerImage,
      @NonNull ImageView imgBackground,
      @NonNull ImageView imgShowImage,
      @NonNull TextView txtData) {
    this.root = root;
    this.containerImage = containerImage;
    this.imgBackground = imgBackground;
    this.imgShowImage = imgShowImage;
    this.txtData = txtData;
  }

  /**
   * Returns the card given to the constructor, typed as MaterialCardView so callers need no cast.
   */
  @NonNull
  @Override
  public MaterialCardView getRoot() {
    return root;
  }
}
