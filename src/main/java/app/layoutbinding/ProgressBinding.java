/*
 * Holds the views of two layouts, one per constructor, with kind recording which one was used.
 * Fields whose type depends on the layout are declared Object.
 */
package app.layoutbinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

public final class ProgressBinding {
  /**
   * Set to 0 by the first constructor and 1 by the second; for example, with kind 1, primaryView
   * and secondaryView are ProgressBars and inputLayout and toolbar are TextViews.
   */
  public final int kind;

  @NonNull
  public final ConstraintLayout root;

  /**
   * Holds a ConstraintLayout when kind is 0 and a plain View when kind is 1.
   */
  @NonNull
  public final Object contentView;

  @NonNull
  public final Object primaryView;

  /**
   * Holds a RecyclerView for kind 0 and a ProgressBar for kind 1.
   */
  @NonNull
  public final Object secondaryView;

  @NonNull
  public final TextView messageText;

  /**
   * Holds a TextInputLayout for kind 0 and a TextView for kind 1; toolbar likewise is a
   * MaterialToolbar or a TextView.
   */
  @NonNull
  public final Object inputLayout;

  @NonNull
  public final Object toolbar;

  public ProgressBinding(@NonNull ConstraintLayout root, @NonNull MaterialCardView primaryView,
      @NonNull ConstraintLayout contentView, @NonNull RecyclerView secondaryView,
      @NonNull TextInputLayout inputLayout, @NonNull MaterialToolbar toolbar,
      @NonNull TextView messageText) {
    this.kind = 0;
    this.root = root;
    this.primaryView = primaryView;
    this.contentView = contentView;
    this.secondaryView = secondaryView;
    this.inputLayout = inputLayout;
    this.toolbar = toolbar;
    this.messageText = messageText;
  }

  public ProgressBinding(@NonNull ConstraintLayout root, @NonNull View contentView,
      @NonNull ProgressBar primaryView, @NonNull ProgressBar secondaryView,
      @NonNull TextView messageText, @NonNull TextView inputLayout,
      @NonNull TextView toolbar) {
    this.kind = 1;
    this.root = root;
    this.contentView = contentView;
    this.primaryView = primaryView;
    this.secondaryView = secondaryView;
    this.messageText = messageText;
    this.inputLayout = inputLayout;
    this.toolbar = toolbar;
  }

}
