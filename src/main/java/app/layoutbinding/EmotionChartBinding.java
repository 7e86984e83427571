/*
 * Concrete binding for the chart layout. The public constructor maps the layout's views into an
 * array in one pass; the private one casts them into the superclass fields, tags the root with
 * this binding and schedules a first rebind. The layout has no variables, so the rebind cycle only
 * sets and clears mDirtyFlags.
 */
package app.layoutbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.button.MaterialButton;
import com.fennotra.framex.R;

public class EmotionChartBinding extends AbstractChartBinding {
  /**
   * Maps view id to array slot; slot 0 is the root scroll view, as the cast of bindings[0] below
   * shows.
   */
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.container_parent, 1);
    sViewsWithIds.put(R.id.container_chart, 2);
    sViewsWithIds.put(R.id.chart_emotion_radar, 3);
    sViewsWithIds.put(R.id.pulse_loader_emotion_chart, 4);
    sViewsWithIds.put(R.id.btn_share, 5);
    sViewsWithIds.put(R.id.img_logo, 6);
    sViewsWithIds.put(R.id.list_emotions, 7);
  }

  public EmotionChartBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // Uses 8 slots: the root plus the seven mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  // Views are looked up once and then handed to the superclass constructor
  private EmotionChartBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (MaterialButton) bindings[5]
        , (RadarChart) bindings[3]
        , (ConstraintLayout) bindings[2]
        , (ConstraintLayout) bindings[1]
        , (ImageView) bindings[6]
        , (RecyclerView) bindings[7]
        , (SpinKitView) bindings[4]
        , (NestedScrollView) bindings[0]
        );
    this.scrollView.setTag(null);
    // Lets DataBindingUtil.getBinding(root) return this instance later.
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
        // Nonzero flags mean a rebind is pending, so requestRebind leads to executeBindings, which
        // clears them.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There are no expressions to evaluate, so a rebind only clears the flag.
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
    // Any variable id is accepted and ignored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
