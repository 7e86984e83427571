/*
 * Plain holder for a badge layout's frame, row, image and label, assigned once from the
 * constructor; the @NonNull marks are not checked at runtime.
 */
package app.layoutbinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class BadgeBinding {
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final LinearLayout row;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView label;

  public BadgeBinding(@NonNull FrameLayout frame, @NonNull LinearLayout row,
      @NonNull ImageView imageView, @NonNull TextView label) {
    this.frame = frame;
    this.row = row;
    this.imageView = imageView;
    this.label = label;
  }

}
