/*
 * Holds the views of one trailer row under a LinearLayout root: the trailer image and four text
 * views. The caller looks them up and passes them in, and getRoot returns the root for the
 * ViewBinding contract.
 */
package shared;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class TrailerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;
  @NonNull
  public final ImageView imgTrailer;
  @NonNull
  public final TextView duration;
  @NonNull
  public final TextView info;
  @NonNull
  public final TextView publisher;
  @NonNull
  public final TextView title;

  /**
   * Four parameters in a row are TextViews, so swapping duration, info, publisher or title still
   * compiles but binds the wrong view; callers must keep this order.
   */
  public TrailerBinding(@NonNull LinearLayout root,
      @NonNull ImageView imgTrailer,
      @NonNull TextView duration,
      @NonNull TextView info,
      @NonNull TextView publisher,
      @NonNull TextView title) {
    this.root = root;
    this.imgTrailer = imgTrailer;
    this.duration = duration;
    this.info = info;
    this.publisher = publisher;
    this.title = title;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return root;
  }
}
