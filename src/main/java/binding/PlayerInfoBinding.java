/*
 * Holds the views of a player info card: avatar, flag and rank images, name, rank and subtext
 * labels, and an anchor view. There is no separate root field; card is the root.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class PlayerInfoBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView card;
  @NonNull
  public final ImageView imgAvatar;
  @NonNull
  public final ImageView imgFlag;
  @NonNull
  public final ImageView imgRank;
  @NonNull
  public final TextView txtName;
  @NonNull
  public final TextView txtRank;
  @NonNull
  public final TextView txtSubtext;
  /**
   * Typed as plain View, so a view of any kind can serve as the anchor.
   */
  @NonNull
  public final View viewAnchor;
  public final int kind;

  public PlayerInfoBinding(@NonNull MaterialCardView card,
      @NonNull ImageView imgAvatar,
      @NonNull ImageView imgFlag,
      @NonNull ImageView imgRank,
      @NonNull TextView txtName,
      @NonNull TextView txtRank,
      @NonNull TextView txtSubtext,
      @NonNull View viewAnchor,
      int kind) {
    this.card = card;
    this.imgAvatar = imgAvatar;
    this.imgFlag = imgFlag;
    this.imgRank = imgRank;
    this.txtName = txtName;
    this.txtRank = txtRank;
    this.txtSubtext = txtSubtext;
    this.viewAnchor = viewAnchor;
    // An int from the caller, stored as given.
    this.kind = kind;
  }

  @NonNull
  @Override
  public MaterialCardView getRoot() {
    // Returns card, the first constructor argument.
    return card;
  }
}
