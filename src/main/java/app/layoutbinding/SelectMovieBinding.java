/*
 * Concrete binding for a movie-selection layout: it maps the inflated tree's views by id into an
 * array, hands them to ActionBindingBase, tags the root so a later bind finds this object, and
 * schedules a first rebind. The layout has no variables, so the only binding state is a dirty flag
 * that invalidateAll sets and executeBindings clears, both under the object's lock.
 */
package app.layoutbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.fennotra.framex.R;

public class SelectMovieBinding extends ActionBindingBase{

    /**
     * Maps each view id to its slot in the array from mapBindings; slots 1 to 5 are listed here,
     * and the constructor reads slot 0 as the card.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    /**
     * Starts at -1 so hasPendingBindings reports true even before the constructor sets it to 1.
     */
    public long dirtyFlags = -1;

    static {
        VIEW_ID_MAP.put(R.id.container_background,1);
        VIEW_ID_MAP.put(R.id.image,2);
        VIEW_ID_MAP.put(R.id.txt_intro,3);
        VIEW_ID_MAP.put(R.id.txt_action,4);
        VIEW_ID_MAP.put(R.id.btn_select_movie,5);
    }

    public SelectMovieBinding(DataBindingComponent bindingComponent, View view) {
        // 6 is the array size: slot 0 plus the five mapped ids.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, VIEW_ID_MAP));
    }

    private SelectMovieBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot to parameter: 5 button, 1 layout, 2 image, 0 card, 4 textOne, 3 textTwo, so
        // txt_intro in slot 3 becomes textView and textMessage.
        super(bindingComponent, view, 0,(MaterialButton) bindings[5],
                (ConstraintLayout) bindings[1], (ImageView) bindings[2],
                (MaterialCardView) bindings[0], (TextView) bindings[4], (TextView) bindings[3]);

        this.card.setTag(null);

        // Storing this binding under R.id.dataBinding is how the data-binding library finds an
        // existing binding for this root view.
        view.setTag(R.id.dataBinding, this);

        synchronized(this){
            // Set before requestRebind so the scheduled pass sees pending work.
            dirtyFlags = 0x1L;
        }

        requestRebind();

    }

    /**
     * Clears the flag under the same lock that invalidateAll uses; no views are written because
     * there are no variables.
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
   * Returns true for any id, so every variable is accepted and then ignored.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }

  /**
   * Returning false means no observed field change ever triggers a rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
