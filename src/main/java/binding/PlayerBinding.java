/*
 * Holds the views of fragment_youtube_player: the root ConstraintLayout, a clickable FrameLayout
 * wrapper, and the FragmentContainerView that hosts a fragment. The caller looks them up and
 * passes them in, and getRoot returns root.
 */
package binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import com.fennotra.framex.ui.custom.FrameLayoutClickable;

/** View binding for fragment_youtube_player: the views the code looks up, built by its caller. */
public final class PlayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;
  @NonNull
  public final FrameLayoutClickable youtubePlayerClickableContainer;
  @NonNull
  public final FragmentContainerView youtubePlayerFragmentContainer;
  /**
   * An opaque int from the caller, kept unchanged.
   */
  public final int kind;

  public PlayerBinding(@NonNull ConstraintLayout root,
      @NonNull FrameLayoutClickable youtubePlayerClickableContainer,
      @NonNull FragmentContainerView youtubePlayerFragmentContainer,
      int kind) {
    this.root = root;
    this.youtubePlayerClickableContainer = youtubePlayerClickableContainer;
    this.youtubePlayerFragmentContainer = youtubePlayerFragmentContainer;
    this.kind = kind;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
