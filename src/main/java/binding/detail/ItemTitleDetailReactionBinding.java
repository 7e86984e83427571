/*
 * Keeps the views of one reaction item on a title detail screen: a ConstraintLayout root holding a
 * reaction card, an avatar image, a rating button and the reaction text. The caller finds and
 * passes them, and nothing is inflated or looked up here.
 */
package binding.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class ItemTitleDetailReactionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;
  @NonNull
  public final MaterialCardView cardReaction;
  @NonNull
  public final ImageView imgAvatar;
  @NonNull
  public final MaterialButton ratingBox;
  @NonNull
  public final TextView txtReaction;

  /**
   * Each of the five arguments has a distinct type, so passing them in the wrong order fails to
   * compile.
   */
  public ItemTitleDetailReactionBinding(@NonNull ConstraintLayout root,
      @NonNull MaterialCardView cardReaction,
      @NonNull ImageView imgAvatar,
      @NonNull MaterialButton ratingBox,
      @NonNull TextView txtReaction) {
    this.root = root;
    this.cardReaction = cardReaction;
    this.imgAvatar = imgAvatar;
    this.ratingBox = ratingBox;
    this.txtReaction = txtReaction;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
