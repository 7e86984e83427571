/*
 * Holds a digest section's header text and RecyclerView list under a LinearLayout root, passed in
 * by the caller; getRoot returns that root.
 */
package digest;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class DigestBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;
  @NonNull
  public final RecyclerView list;
  @NonNull
  public final TextView header;
  public final int kind;

  /**
   * No view is looked up or checked here, and kind is stored unchanged.
   */
  public DigestBinding(@NonNull LinearLayout root,
      @NonNull RecyclerView list,
      @NonNull TextView header,
      int kind) {
    this.root = root;
    this.list = list;
    this.header = header;
    this.kind = kind;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return root;
  }
}
