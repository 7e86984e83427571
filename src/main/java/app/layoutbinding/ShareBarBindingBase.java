package app.layoutbinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a row of three share containers. Subclasses decide which layout view fills each
 * slot.
 */
public abstract class ShareBarBindingBase extends ViewDataBinding  {

    public static final int LAYOUT_ID = 0;

    public ShareBarBindingBase(Object bindingComponent, View view, int variableCount,
                                 LinearLayout linearLayoutOne, LinearLayout linearLayoutTwo, LinearLayout linearLayoutThree ){
        super(bindingComponent, view, variableCount);

        this.containerFirst = linearLayoutOne;

        this.containerSecond = linearLayoutTwo;

        this.containerThird = linearLayoutThree;

    }

    public final LinearLayout containerFirst;

    public final LinearLayout containerSecond;

    public final LinearLayout containerThird;

}
