/*
 * Holds a ConstraintLayout root with a RecyclerView and a MaterialToolbar so screen code can reach
 * them as fields. The caller finds each view and passes it in; nothing is checked here.
 */
package helpers;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class WatchingListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;
  /**
   * The list and toolbar have no ordering or link between them here; wiring the toolbar to the
   * list is left to callers.
   */
  @NonNull
  public final RecyclerView listView;
  @NonNull
  public final MaterialToolbar toolbarView;
  public final int kind;

  public WatchingListBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView listView,
      @NonNull MaterialToolbar toolbarView,
      int kind) {
    this.root = root;
    this.listView = listView;
    this.toolbarView = toolbarView;
    this.kind = kind;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root passed first.
    return root;
  }
}
