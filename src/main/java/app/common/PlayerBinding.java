/*
 * Keeps a card and an emotion TextView under a ConstraintLayout root, along with an int kind that
 * the caller supplies. The fields are final, so a binding always points at the views it was built
 * with.
 */
package app.common;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class PlayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;
  @NonNull
  public final MaterialCardView card;
  @NonNull
  public final TextView txtEmotion;
  /**
   * kind is stored as given. This class neither checks nor reads it, so the callers decide what
   * its values mean.
   */
  public final int kind;

  public PlayerBinding(@NonNull ConstraintLayout root,
      @NonNull MaterialCardView card,
      @NonNull TextView txtEmotion,
      int kind) {
    this.root = root;
    this.card = card;
    this.txtEmotion = txtEmotion;
    this.kind = kind;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root, narrowed from ViewBinding's View return type.
    return root;
  }
}
