/*
 * Binding base for a share-bar layout of three LinearLayouts, each stored under a positional
 * container name and a button name that hold the same object, with a static bind that wraps an
 * inflated view of that layout.
 */
package app.layoutbinding;

import android.view.View;
import androidx.databinding.DataBindingUtil;
import com.fennotra.framex.R;
import androidx.annotation.NonNull;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ShareBarBindingBase extends ViewDataBinding  {

    public static final int LAYOUT_ID = 0;

    /**
     * The first layout fills containerFirst and buttonMore, the second containerSecond and
     * buttonMessage, the third containerThird and buttonWhatsapp.
     */
    public ShareBarBindingBase(Object bindingComponent, View view, int variableCount,
                                 LinearLayout linearLayoutOne, LinearLayout linearLayoutTwo, LinearLayout linearLayoutThree ){
        super(bindingComponent, view, variableCount);

        this.containerFirst = linearLayoutOne;
        this.buttonMore = linearLayoutOne;

        this.containerSecond = linearLayoutTwo;
        this.buttonMessage = linearLayoutTwo;

        this.containerThird = linearLayoutThree;
        this.buttonWhatsapp = linearLayoutThree;

    }

    public final LinearLayout containerFirst;
    public final LinearLayout buttonMore;

    public final LinearLayout containerSecond;
    public final LinearLayout buttonMessage;

    public final LinearLayout containerThird;
    public final LinearLayout buttonWhatsapp;

  /**
   * The view must come from the share-bar layout; a binding of another type fails the cast with a
   * ClassCastException.
   */
  @NonNull
  public static ShareBarBindingBase bind(@NonNull View view) {
    return (ShareBarBindingBase) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_share_bar);
  }
}
