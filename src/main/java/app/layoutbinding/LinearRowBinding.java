/*
 * Holds three linear layouts from a row layout, each under two names: renters aliases first,
 * streamers aliases second and trayLayout aliases third.
 */
package app.layoutbinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class LinearRowBinding {
  @NonNull
  public final LinearLayout first;
  public final LinearLayout renters;

  @NonNull
  public final LinearLayout second;
  public final LinearLayout streamers;

  @NonNull
  public final LinearLayout third;
  public final LinearLayout trayLayout;

  /**
   * Arguments after root are assigned in order, so first, second and third follow call-site
   * position, not view ids.
   */
  public LinearRowBinding(@NonNull LinearLayout root, @NonNull LinearLayout first,
      @NonNull LinearLayout second, @NonNull LinearLayout third) {
    this.first = first;
    this.renters = first;
    this.second = second;
    this.streamers = second;
    this.third = third;
    this.trayLayout = third;
  }

}
