package hc;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding for the included divider row; it holds no child views. */
public final class DividerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  public final int kind;

  public DividerBinding(@NonNull LinearLayout root, int kind) {
    this.root = root;
    this.kind = kind;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }
}
