/*
 * Abstract data-binding base for a layout with one action button, which it exposes under two field
 * names. The static bind attaches an already inflated view to that layout through the default
 * binding component. IntroBinding is the concrete subclass that looks up the views and calls the
 * constructor.
 */
package app.layoutbinding;

import android.view.View;
import androidx.databinding.DataBindingUtil;
import com.fennotra.framex.R;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class AbstractActionBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  @NonNull
  public final MaterialButton actionButton;
  public final MaterialButton btnRate;

  static {
    DEFAULT_VALUE = 0;
  }

  public AbstractActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               MaterialButton actionButton, TextView actionText,
                               TextView introText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    // btnRate is the same MaterialButton as actionButton, not a second view.
    this.btnRate = actionButton;
  }

  @NonNull
  public static AbstractActionBinding bind(@NonNull View view) {
    return (AbstractActionBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_home_rec_rate);
  }
}
