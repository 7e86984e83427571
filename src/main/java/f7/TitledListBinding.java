/*
 * Groups a ConstraintLayout root with one RecyclerView and the TextView titling it. The
 * constructor finds and checks nothing, so the @NonNull promise rests on the caller passing real
 * views.
 */
package f7;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class TitledListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;
  @NonNull
  public final RecyclerView list;
  @NonNull
  public final TextView title;
  public final int kind;

  public TitledListBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView list,
      @NonNull TextView title,
      int kind) {
    this.root = root;
    this.list = list;
    this.title = title;
    this.kind = kind;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    // Returning ConstraintLayout rather than View spares callers a cast when they lay out the
    // root.
    return root;
  }
}
