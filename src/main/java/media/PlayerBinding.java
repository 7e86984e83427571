/*
 * Keeps the list screen's views together so callers can use them as fields: a ConstraintLayout
 * root, the movies RecyclerView and the toolbar, all passed in by whoever builds the binding.
 * getRoot returns that same root to satisfy the ViewBinding contract.
 */
package media;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

/** View binding for a titled list screen: the toolbar and the list of movies. */
public final class PlayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;
  @NonNull
  public final RecyclerView listMovies;
  @NonNull
  public final MaterialToolbar toolbar;
  /**
   * Stored exactly as given; no code in this class reads it.
   */
  public final int kind;

  public PlayerBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView listMovies,
      @NonNull MaterialToolbar toolbar, int kind) {
    this.root = root;
    this.listMovies = listMovies;
    this.toolbar = toolbar;
    this.kind = kind;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
