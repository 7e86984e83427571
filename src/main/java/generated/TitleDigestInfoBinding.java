/*
 * Holds a LinearLayout root with an image and three text views for name, year and genre. Screen
 * code fills them through these fields.
 */
package generated;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class TitleDigestInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;
  @NonNull
  public final ImageView imgPhoto;
  @NonNull
  public final TextView txtGenre;
  @NonNull
  public final TextView txtName;
  @NonNull
  public final TextView txtYear;

  /**
   * Parameters follow the field order, not the on-screen order. Two of them share the TextView
   * type, so swapped arguments still compile; callers must match each view to its parameter name.
   */
  public TitleDigestInfoBinding(@NonNull LinearLayout root,
      @NonNull ImageView imgPhoto,
      @NonNull TextView txtGenre,
      @NonNull TextView txtName,
      @NonNull TextView txtYear) {
    this.root = root;
    this.imgPhoto = imgPhoto;
    this.txtGenre = txtGenre;
    this.txtName = txtName;
    this.txtYear = txtYear;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    // Returns the LinearLayout passed as root.
    return root;
  }
}
