package binding.reaction;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class ItemMovieDetailMovieReactionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;
  @NonNull
  public final TextView txtReaction;
  public final int kind;

  public ItemMovieDetailMovieReactionBinding(@NonNull ConstraintLayout root,
      @NonNull TextView txtReaction,
      int kind) {
    this.root = root;
    this.txtReaction = txtReaction;
    this.kind = kind;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
