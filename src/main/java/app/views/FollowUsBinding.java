/*
 * Carries three LinearLayouts of a follow-us layout (root, containerFacebook and
 * instagramContainer) exactly as the caller passes them in. getRoot returns root.
 */
package app.views;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class FollowUsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;
  @NonNull
  public final LinearLayout containerFacebook;
  @NonNull
  public final LinearLayout instagramContainer;
  /**
   * An int tag from the caller, stored unchanged. Nothing in this class checks or reads it.
   */
  public final int kind;

  public FollowUsBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout containerFacebook,
      @NonNull LinearLayout instagramContainer,
      int kind) {
    this.root = root;
    this.containerFacebook = containerFacebook;
    this.instagramContainer = instagramContainer;
    this.kind = kind;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return root;
  }
}
