/*
 * Concrete binding for the intro layout. The public constructor maps four views in one pass; the
 * private one casts them into AbstractActionBinding's parameters, tags the root with this binding
 * and requests a first rebind. That rebind only clears mDirtyFlags, since the layout binds no
 * variables.
 */
package app.layoutbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;
import com.fennotra.framex.R;

public class IntroBinding extends AbstractActionBinding {
  /**
   * Slots 1 to 3 hold the action text, intro text and button; slot 0 is the root ConstraintLayout.
   */
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.txt_action, 1);
    sViewsWithIds.put(R.id.txt_intro, 2);
    sViewsWithIds.put(R.id.btn_rate, 3);
  }

  public IntroBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // Uses 4 slots: the root plus the three mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  // Views are looked up once and then handed to the superclass constructor
  private IntroBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    // Slot 3 goes in as the button, so actionButton and btnRate both point at the btn_rate view.
    super(bindingComponent, root, 0
        , (MaterialButton) bindings[3]
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        );
    ((ConstraintLayout) bindings[0]).setTag(null);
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
    // No observable fields are tracked, so field changes never trigger a rebind.
    return false;
  }
}
