/*
 * Holds the views of one list item as typed public fields, so code reads them directly instead of
 * looking them up again. The caller builds the views first and passes each one to the constructor,
 * which stores it once in a final field. Nothing here inflates, finds or checks a view. getRoot
 * hands back the ConstraintLayout passed as root, which is what generic ViewBinding code attaches
 * to a parent.
 */
package app.layoutbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class ItemTitleSelectedMovieNightBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;
  @NonNull
  public final View bgItem;
  @NonNull
  public final MaterialButton btnAvatar;
  @NonNull
  public final MaterialButton btnRemove;
  @NonNull
  public final FrameLayout containerEmotion;
  @NonNull
  public final ConstraintLayout containerInfo;
  @NonNull
  public final MaterialCardView containerItemBox;
  @NonNull
  public final ConstraintLayout containerMovie;
  @NonNull
  public final ImageView imgPoster;
  @NonNull
  public final View overlayInTransit;
  @NonNull
  public final View placeholder;
  @NonNull
  public final TextView txtEmotion;
  @NonNull
  public final TextView txtTitle;

  public ItemTitleSelectedMovieNightBinding(@NonNull ConstraintLayout root,
      @NonNull View bgItem,
      @NonNull MaterialButton btnAvatar,
      @NonNull MaterialButton btnRemove,
      @NonNull FrameLayout containerEmotion,
      @NonNull ConstraintLayout containerInfo,
      @NonNull MaterialCardView containerItemBox,
      @NonNull ConstraintLayout containerMovie,
      @NonNull ImageView imgPoster,
      @NonNull View overlayInTransit,
      @NonNull View placeholder,
      @NonNull TextView txtEmotion,
      @NonNull TextView txtTitle) {
    this.root = root;
    this.bgItem = bgItem;
    this.btnAvatar = btnAvatar;
    this.btnRemove = btnRemove;
    this.containerEmotion = containerEmotion;
    this.containerInfo = containerInfo;
    this.containerItemBox = containerItemBox;
    this.containerMovie = containerMovie;
    this.imgPoster = imgPoster;
    this.overlayInTransit = overlayInTransit;
    this.placeholder = placeholder;
    this.txtEmotion = txtEmotion;
    this.txtTitle = txtTitle;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    // The return type is narrowed to ConstraintLayout, so callers get layout-specific methods
    // without casting the View that ViewBinding declares.
    return root;
  }
}
