/*
 * Concrete binding for a story item layout: it maps four view ids into an array, passes the image
 * container, image, caption and highlight ring to the StoryHeadBinding constructor, tags the root
 * with itself and schedules a first rebind. With no variables, the only binding state is a dirty
 * flag that invalidateAll sets and executeBindings clears under the object's lock.
 */
package app.layoutbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fennotra.framex.R;

public class StoryItemBinding2 extends StoryHeadBinding{

    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    /**
     * Starts at -1 so pending bindings are reported even before the constructor sets it to 1.
     */
    public long dirtyFlags = -1;

    static{
        VIEW_ID_MAP.put(R.id.container_image, 1);
        VIEW_ID_MAP.put(R.id.view_highlight_ring, 2);
        VIEW_ID_MAP.put(R.id.img_story, 3);
        VIEW_ID_MAP.put(R.id.txt_story, 4);
    }

    public StoryItemBinding2(DataBindingComponent bindingComponent, View root) {
        // 5 is the array size: slot 0 for the root plus the four mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, VIEW_ID_MAP));
    }

    private StoryItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot to argument: 1 image container, 3 image, 4 caption text, 2 highlight ring, which is
        // passed as a plain View.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[1], (ImageView) bindings[3], (TextView) bindings[4], (View) bindings[2]);

        ((ConstraintLayout) bindings[0]).setTag(null);

        // Lets the data-binding library find this binding again from the root view.
        root.setTag(R.id.dataBinding, this);

        synchronized(this){
            // Set before requestRebind so the scheduled pass sees pending work.
            dirtyFlags = 0x1L;
        }

        requestRebind();
    }

    /**
     * Only clears the flag; there are no variables to write into the views.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0;
        }
    }

    /**
     * True from construction until the first executeBindings, and again after each invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0){
                return true;
            }
        }
        return false;
    }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * Returns true for any id, so every variable is accepted and ignored.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
