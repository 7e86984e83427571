/*
 * Holds a cast entry's card, photo and name views, passed in by the caller, together with an int
 * kind stored as given. getRoot returns the card.
 */
package common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class CastInfoBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView container;
  @NonNull
  public final ImageView imgPhoto;
  @NonNull
  public final TextView txtName;
  public final int kind;

  public CastInfoBinding(@NonNull MaterialCardView container,
      @NonNull ImageView imgPhoto,
      @NonNull TextView txtName,
      int kind) {
    this.container = container;
    this.imgPhoto = imgPhoto;
    this.txtName = txtName;
    this.kind = kind;
  }

  @NonNull
  @Override
  public MaterialCardView getRoot() {
    // The card is the root, so adding getRoot() to a parent brings the photo and the name along
    // with it.
    return container;
  }
}
