/*
 * Groups a root layout, a done button and a frame layout meant to hold a fragment. The caller
 * builds every view and passes it in, and nothing here inflates or looks views up.
 */
package util;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/** View binding for a fragment host screen with a done button. */
public final class PlayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;
  @NonNull
  public final MaterialButton btnDone;
  @NonNull
  public final FrameLayout containerMainFragment;
  public final int kind;

  public PlayerBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton btnDone,
      @NonNull FrameLayout containerMainFragment, int kind) {
    this.root = root;
    this.btnDone = btnDone;
    this.containerMainFragment = containerMainFragment;
    this.kind = kind;
  }

  /**
   * Returns the stored root, the same object on every call.
   */
  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
