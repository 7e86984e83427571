/*
 * Holds a ConstraintLayout root with a RecyclerView of movies and a MaterialToolbar. Screen code
 * reaches them as fields. The constructor only stores what the caller passes.
 */
package layouts;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class WatchlistBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;
  /**
   * listMovies is the only list here; its adapter and layout manager are set elsewhere.
   */
  @NonNull
  public final RecyclerView listMovies;
  @NonNull
  public final MaterialToolbar toolbar;
  public final int kind;

  public WatchlistBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView listMovies,
      @NonNull MaterialToolbar toolbar,
      int kind) {
    this.root = root;
    this.listMovies = listMovies;
    this.toolbar = toolbar;
    this.kind = kind;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root passed first.
    return root;
  }
}
