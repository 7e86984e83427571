/*
 * Holds the views of one trending-trailer row, passed in by the caller, under a LinearLayout root
 * that getRoot returns, together with an int kind stored as given.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class TrendingTrailerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;
  @NonNull
  public final FrameLayout cardImage;
  @NonNull
  public final FrameLayout containerPlay;
  @NonNull
  public final ImageView imgPlay;
  @NonNull
  public final ImageView imgTrailer;
  @NonNull
  public final TextView duration;
  @NonNull
  public final TextView publisher;
  @NonNull
  public final TextView title;
  public final int kind;

  /**
   * Two FrameLayouts, two ImageViews and three TextViews arrive in runs of the same type, so the
   * compiler cannot catch swapped arguments. The order must follow the field order.
   */
  public TrendingTrailerBinding(@NonNull LinearLayout root,
      @NonNull FrameLayout cardImage,
      @NonNull FrameLayout containerPlay,
      @NonNull ImageView imgPlay,
      @NonNull ImageView imgTrailer,
      @NonNull TextView duration,
      @NonNull TextView publisher,
      @NonNull TextView title,
      int kind) {
    this.root = root;
    this.cardImage = cardImage;
    this.containerPlay = containerPlay;
    this.imgPlay = imgPlay;
    this.imgTrailer = imgTrailer;
    this.duration = duration;
    this.publisher = publisher;
    this.title = title;
    this.kind = kind;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    // Returns the same reference as the root field.
    return root;
  }
}
