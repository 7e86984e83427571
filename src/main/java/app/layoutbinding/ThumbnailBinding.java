/*
 * Plain holder for a thumbnail's container and image view plus a caller-supplied kind value, all
 * stored unchanged in final fields.
 */
package app.layoutbinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ThumbnailBinding {
  public final int kind;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imageView;

  public ThumbnailBinding(@NonNull ConstraintLayout container, @NonNull ImageView imageView, int kind) {
    this.kind = kind;
    this.container = container;
    this.imageView = imageView;
  }

}
