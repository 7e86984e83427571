/*
 * Holds a layout's root constraint layout, its image view and its text view, plus an int kind, all
 * handed in by the caller and kept unchanged in final fields.
 */
package app.shared;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class ImageTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;
  @NonNull
  public final ImageView image;
  @NonNull
  public final TextView text;
  /**
   * Stored as given; nothing in this class reads it.
   */
  public final int kind;

  public ImageTextBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView image,
      @NonNull TextView text,
      int kind) {
    this.root = root;
    this.image = image;
    this.text = text;
    this.kind = kind;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
