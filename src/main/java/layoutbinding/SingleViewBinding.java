package layoutbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding for a layout whose only view is its root (the home screen's snowfall). */
public final class SingleViewBinding implements ViewBinding {
  @NonNull
  public final View root;
  public final int kind;

  public SingleViewBinding(@NonNull View root, int kind) {
    this.root = root;
    this.kind = kind;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }
}
