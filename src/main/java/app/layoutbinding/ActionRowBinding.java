/*
 * Plain holder for a row's container and action button, plus an integer kind passed in by the
 * caller and stored unchanged; it does no lookup and checks nothing.
 */
package app.layoutbinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.button.MaterialButton;

public final class ActionRowBinding {
  public final int kind;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MaterialButton actionButton;

  public ActionRowBinding(@NonNull ConstraintLayout container, @NonNull MaterialButton actionButton,
      @NonNull FragmentContainerView contentContainer, int kind) {
    this.kind = kind;
    this.container = container;
    this.actionButton = actionButton;
  }

}
