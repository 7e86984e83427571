/*
 * Holds the views of one search history row, a history icon and a title label inside a
 * ConstraintLayout root, as the caller passes them. getRoot returns root.
 */
package binding.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class ItemSearchHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;
  @NonNull
  public final ImageView imgHistory;
  @NonNull
  public final TextView txtTitle;
  /**
   * An int the caller supplies, stored unchanged.
   */
  public final int kind;

  public ItemSearchHistoryBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView imgHistory,
      @NonNull TextView txtTitle,
      int kind) {
    this.root = root;
    this.imgHistory = imgHistory;
    this.txtTitle = txtTitle;
    this.kind = kind;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
