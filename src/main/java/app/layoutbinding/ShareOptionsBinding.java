/*
 * Concrete binding for a share-options layout: it maps three container ids into an array, passes
 * them to ShareBarBindingBase in reverse slot order, tags the root with itself and schedules a
 * first rebind. There are no variables, so the only binding state is a dirty flag set by
 * invalidateAll and cleared by executeBindings under the object's lock.
 */
package app.layoutbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fennotra.framex.R;

public class ShareOptionsBinding extends ShareBarBindingBase{

    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    /**
     * Starts at -1 so pending bindings are reported even before the constructor sets it to 1.
     */
    public long dirtyFlags = -1;

    static {
        VIEW_ID_MAP.put(R.id.container_whatsapp,1);
        VIEW_ID_MAP.put(R.id.container_telegram,2);
        VIEW_ID_MAP.put(R.id.container_share,3);
    }

    public ShareOptionsBinding(DataBindingComponent bindingComponent, View view) {
        // 4 is the array size: slot 0 for the root plus the three mapped ids.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, VIEW_ID_MAP));
    }

    private ShareOptionsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Reverse order: slot 3 (container_share) fills the first pair, slot 2 the second, and
        // slot 1 the third pair, buttonWhatsapp.
        super(bindingComponent, view, 0,(LinearLayout) bindings[3],
                (LinearLayout) bindings[2], (LinearLayout) bindings[1]);

        ((LinearLayout) bindings[0]).setTag(null);

        // Lets the data-binding library find this binding again from the root view.
        view.setTag(R.id.dataBinding, this);

        synchronized(this){
            // Set before requestRebind so the scheduled pass sees pending work.
            dirtyFlags = 0x1L;
        }

        requestRebind();
    }

    /**
     * Only clears the flag; with no variables there are no view updates to make.
     */
    @Override
    public void executeBindings() {
        synchronized (this){

            dirtyFlags = 0x0L;

        }
    }

    /**
     * True from construction until the first executeBindings, and again after each invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {

        synchronized (this){

            if (dirtyFlags != 0L){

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
