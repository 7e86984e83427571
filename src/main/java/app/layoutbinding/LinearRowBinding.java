package app.layoutbinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class LinearRowBinding {
  @NonNull
  public final LinearLayout first;

  @NonNull
  public final LinearLayout second;

  @NonNull
  public final LinearLayout third;

  /**
   * first, second and third are kept in argument order. All are LinearLayouts, so a swap compiles
   * without error.
   */
  public LinearRowBinding(@NonNull LinearLayout root, @NonNull LinearLayout first,
      @NonNull LinearLayout second, @NonNull LinearLayout third) {
    this.first = first;
    this.second = second;
    this.third = third;
  }

}
