/*
 * Holds a LinearLayout root with a share button, a share container, a photo and two text views,
 * all passed in ready, and returns the root through getRoot. The constructor only stores the
 * references. It checks nothing, so the caller alone must keep the @NonNull marks true.
 */
package common;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class ItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;
  @NonNull
  public final MaterialButton btnShare;
  @NonNull
  public final LinearLayout containerShare;
  @NonNull
  public final ImageView imgPhoto;
  @NonNull
  public final TextView txtData;
  @NonNull
  public final TextView txtDataSec;
  public final int kind;

  public ItemBinding(@NonNull LinearLayout root,
      @NonNull MaterialButton btnShare,
      @NonNull LinearLayout containerShare,
      @NonNull ImageView imgPhoto,
      @NonNull TextView txtData,
      @NonNull TextView txtDataSec,
      int kind) {
    this.root = root;
    this.btnShare = btnShare;
    this.containerShare = containerShare;
    this.imgPhoto = imgPhoto;
    this.txtData = txtData;
    this.txtDataSec = txtDataSec;
    this.kind = kind;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    // Returns the same object as the root field.
    return root;
  }
}
