/*
 * Holds the views of a list layout: a RecyclerView and a ShimmerFrameLayout placeholder inside a
 * ConstraintLayout root, as given by the caller. It shares its simple name with
 * binding.ConsumerHelpBinding, so a file's import decides which one it gets.
 */
package bindings;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.facebook.shimmer.ShimmerFrameLayout;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class ConsumerHelpBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;
  @NonNull
  public final RecyclerView listView;
  @NonNull
  public final ShimmerFrameLayout shimmer;
  /**
   * Stored as given.
   */
  public final int kind;

  public ConsumerHelpBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView listView,
      @NonNull ShimmerFrameLayout shimmer,
      int kind) {
    this.root = root;
    this.listView = listView;
    this.shimmer = shimmer;
    this.kind = kind;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
