/*
 * Holds a ConstraintLayout root with two RecyclerViews, one for movies and one for providers, so
 * screen code reaches them as fields. The constructor only stores what it is given; the caller
 * supplies views from one inflated layout.
 */
package f7;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class PlayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;
  @NonNull
  public final RecyclerView moviesList;
  @NonNull
  public final RecyclerView providersList;
  public final int kind;

  public PlayerBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView moviesList,
      @NonNull RecyclerView providersList,
      int kind) {
    this.root = root;
    this.moviesList = moviesList;
    this.providersList = providersList;
    this.kind = kind;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    // The ConstraintLayout return type narrows the ViewBinding signature, so callers can use the
    // root without a cast.
    return root;
  }
}
