/*
 * Holds the root constraint layout plus one poster image and three text views of a layout. The
 * caller passes in views it has already built, and nothing here inflates or looks views up.
 * getRoot hands back that same root object, so callers attach it to the screen.
 */
package support;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class FragmentMessageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;
  @NonNull
  public final ImageView imgPoster;
  @NonNull
  public final TextView txtSubtitle;
  @NonNull
  public final TextView txtTitle;
  @NonNull
  public final TextView txtYear;
  public final int kind;

  public FragmentMessageBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView imgPoster,
      @NonNull TextView txtSubtitle,
      @NonNull TextView txtTitle,
      @NonNull TextView txtYear,
      int kind) {
    this.root = root;
    this.imgPoster = imgPoster;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
    this.txtYear = txtYear;
    this.kind = kind;
  }

  /**
   * Satisfies ViewBinding with the stored root rather than a new lookup, so repeated calls return
   * the same instance.
   */
  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
