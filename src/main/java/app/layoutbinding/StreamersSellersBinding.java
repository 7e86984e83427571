/*
 * Concrete binding for the two-list layout. The public constructor maps its views in one pass; the
 * private one casts them into AbstractListsBinding's parameters, tags the root with this binding
 * and requests a first rebind. That rebind only clears mDirtyFlags because the layout binds no
 * variables.
 */
package app.layoutbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotra.framex.R;

public class StreamersSellersBinding extends AbstractListsBinding {
  /**
   * Slots 1 and 2 are the streamers title and list, 3 and 4 the sellers title and list; slot 0 is
   * the root scroll view.
   */
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.txt_title_streamers, 1);
    sViewsWithIds.put(R.id.list_streamers, 2);
    sViewsWithIds.put(R.id.txt_title_sellers, 3);
    sViewsWithIds.put(R.id.list_sellers, 4);
  }

  public StreamersSellersBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // Uses 5 slots: the root plus four mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  // Views are looked up once and then handed to the superclass constructor
  private StreamersSellersBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    // Order follows the superclass parameters: sellers list (4), streamers list (2), scroll view
    // (0), sellers title (3), streamers title (1).
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[4]
        , (RecyclerView) bindings[2]
        , (NestedScrollView) bindings[0]
        , (TextView) bindings[3]
        , (TextView) bindings[1]
        );
    this.scrollView.setTag(null);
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
