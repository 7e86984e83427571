/*
 * Keeps a card item's container, image and label as final fields, so callers read them directly
 * instead of searching the view tree. It also keeps an int kind next to them.
 */
package app.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class CardItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;
  @NonNull
  public final MaterialCardView container;
  @NonNull
  public final ImageView image;
  @NonNull
  public final TextView label;
  /**
   * kind is the only field that is not a view. This class only stores it, and its callers set and
   * read its value.
   */
  public final int kind;

  public CardItemBinding(@NonNull ConstraintLayout root,
      @NonNull MaterialCardView container,
      @NonNull ImageView image,
      @NonNull TextView label,
      int kind) {
    this.root = root;
    this.container = container;
    this.image = image;
    this.label = label;
    this.kind = kind;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    // Returns the outer ConstraintLayout, which is the whole view tree for code that takes any
    // ViewBinding.
    return root;
  }
}
