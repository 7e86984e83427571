/*
 * Holds the root linear layout, three cards and the toolbar of a card screen, assigned once in the
 * constructor.
 */
package app.layoutbinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;

public final class ToolbarCardsBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MaterialCardView cardFirst;

  @NonNull
  public final MaterialCardView cardSecond;

  @NonNull
  public final MaterialCardView cardThird;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The cards are assigned in argument order, so cardFirst, cardSecond and cardThird follow
   * call-site position; nothing is null-checked.
   */
  public ToolbarCardsBinding(@NonNull LinearLayout root, @NonNull MaterialCardView cardFirst,
      @NonNull MaterialCardView cardSecond, @NonNull MaterialCardView cardThird,
      @NonNull ImageView iconFirst, @NonNull ImageView iconSecond, @NonNull ImageView iconThird,
      @NonNull MaterialToolbar toolbar, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView captionText) {
    this.root = root;
    this.cardFirst = cardFirst;
    this.cardSecond = cardSecond;
    this.cardThird = cardThird;
    this.toolbar = toolbar;
  }

}
