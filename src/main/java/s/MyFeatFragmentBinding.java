/*
 * Holds the views of one layout as fields: a LinearLayout root, a ProgressBar, a RecyclerView and
 * a TextView, all found by the caller and passed in. Code that holds the binding shows or hides
 * them directly. getRoot returns the root given to the constructor.
 */
package s;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class MyFeatFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;
  @NonNull
  public final ProgressBar progress;
  @NonNull
  public final RecyclerView list;
  @NonNull
  public final TextView emptyText;

  public MyFeatFragmentBinding(@NonNull LinearLayout root,
      @NonNull ProgressBar progress,
      @NonNull RecyclerView list,
      @NonNull TextView emptyText) {
    this.root = root;
    this.progress = progress;
    this.list = list;
    this.emptyText = emptyText;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return root;
  }
}
