/*
 * Holds the views of a digest recommendation's title info row: a LinearLayout root with a photo
 * and genres, name and trivia labels, all passed in by the caller. getRoot returns root.
 */
package binding.digest;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class ItemDigestRecTitleInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;
  @NonNull
  public final ImageView imgPhoto;
  @NonNull
  public final TextView txtGenres;
  @NonNull
  public final TextView txtName;
  @NonNull
  public final TextView txtTrivia;

  /**
   * txtGenres, txtName and txtTrivia are all TextView and taken in that order, so a caller that
   * swaps them still compiles.
   */
  public ItemDigestRecTitleInfoBinding(@NonNull LinearLayout root,
      @NonNull ImageView imgPhoto,
      @NonNull TextView txtGenres,
      @NonNull TextView txtName,
      @NonNull TextView txtTrivia) {
    this.root = root;
    this.imgPhoto = imgPhoto;
    this.txtGenres = txtGenres;
    this.txtName = txtName;
    this.txtTrivia = txtTrivia;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return root;
  }
}
