/*
 * Concrete binding for the reactions layout. The public constructor maps its views in one pass;
 * the private one casts them into AbstractLoaderListBinding's parameters, tags the root with this
 * binding and requests a first rebind. That rebind only clears mDirtyFlags, since no variables are
 * bound.
 */
package app.layoutbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.button.MaterialButton;
import com.fennotra.framex.R;

public class ReactionsBinding extends AbstractLoaderListBinding {
  /**
   * Slot 1 is the rating box, 2 the list and 3 the loader; slot 0 is the root LinearLayout.
   */
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rating_box, 1);
    sViewsWithIds.put(R.id.list_reactions, 2);
    sViewsWithIds.put(R.id.loader, 3);
  }

  public ReactionsBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // Uses 4 slots: the root plus three mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  // Views are looked up once and then handed to the superclass constructor
  private ReactionsBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    // Order follows the superclass parameters, not the slots: the list (2), the loader (3), then
    // the rating box (1) as actionButton, which must therefore be a MaterialButton.
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[2]
        , (SpinKitView) bindings[3]
        , (MaterialButton) bindings[1]
        );
    ((LinearLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
