/*
 * Holds the already-built views of a quote card layout: the root, a frame layout for the card, and
 * text views for the author and the quote. The constructor only stores them.
 */
package viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class PopularQuoteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;
  @NonNull
  public final FrameLayout card;
  @NonNull
  public final TextView txtAuthor;
  @NonNull
  public final TextView txtQuote;
  public final int kind;

  public PopularQuoteBinding(@NonNull ConstraintLayout root,
      @NonNull FrameLayout card,
      @NonNull TextView txtAuthor,
      @NonNull TextView txtQuote,
      int kind) {
    this.root = root;
    this.card = card;
    this.txtAuthor = txtAuthor;
    this.txtQuote = txtQuote;
    this.kind = kind;
  }

  /**
   * Returns the root passed to the constructor, the same instance each time.
   */
  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
