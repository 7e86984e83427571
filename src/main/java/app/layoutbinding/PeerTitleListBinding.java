package app.layoutbinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class PeerTitleListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;
  @NonNull
  public final RecyclerView recycler;
  public final int kind;

  public PeerTitleListBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView recycler,
      int kind) {
    this.root = root;
    this.recycler = recycler;
    this.kind = kind;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
