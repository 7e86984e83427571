package app.layoutbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.b_2;

import com.google.android.material.button.MaterialButton;
import com.fennotra.framex.R;

public class IntroBinding extends AbstractActionBinding {
  /**
   * txt_action is slot 1, txt_intro is slot 2 and btn_rate is slot 3. The root ConstraintLayout is
   * slot 0, so the array has 4 entries.
   */
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.txt_action, 1);
    sViewsWithIds.put(R.id.txt_intro, 2);
    sViewsWithIds.put(R.id.btn_rate, 3);
  }

  public IntroBinding(b_2 bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.v(bindingComponent, root, 4, sViewsWithIds));
  }

  // Views are looked up once and then handed to the superclass constructor
  private IntroBinding(b_2 bindingComponent, @NonNull View root, Object[] bindings) {
    // btn_rate (slot 3) must be a MaterialButton in the layout, or the cast throws
    // ClassCastException.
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
    x();
  }

  @Override
  public void p() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean r() {
    synchronized(this) {
      // r() returns true from construction until p() clears the flags.
      return mDirtyFlags != 0;
    }
  }

}
