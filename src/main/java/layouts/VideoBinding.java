/*
 * Holds a LinearLayout root named container with an image, a title and an overlay view. Screen
 * code reaches them through these fields. The caller finds each view and passes it in.
 */
package layouts;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class VideoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout container;
  @NonNull
  public final ImageView imageDisplay;
  @NonNull
  public final TextView txtTitle;
  /**
   * videoOverlay is a plain View, so only View methods such as visibility or alpha apply without a
   * cast.
   */
  @NonNull
  public final View videoOverlay;
  public final int kind;

  public VideoBinding(@NonNull LinearLayout container,
      @NonNull ImageView imageDisplay,
      @NonNull TextView txtTitle,
      @NonNull View videoOverlay,
      int kind) {
    this.container = container;
    this.imageDisplay = imageDisplay;
    this.txtTitle = txtTitle;
    this.videoOverlay = videoOverlay;
    this.kind = kind;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    // The root lives in the field container, not root as in the sibling bindings, and is returned
    // as a LinearLayout.
    return container;
  }
}
