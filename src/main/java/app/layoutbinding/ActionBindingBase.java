/*
 * Holds the views of a data-binding layout, each under two public field names that point at the
 * same object, and lets a caller wrap an already inflated view through the default binding
 * component. Subclasses such as SelectMovieBinding look the views up, then pass them in through
 * the constructor, which stores them right after the ViewDataBinding setup.
 */
package app.layoutbinding;

import android.view.View;
import androidx.databinding.DataBindingUtil;
import com.fennotra.framex.R;
import androidx.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public abstract class ActionBindingBase extends ViewDataBinding {

    public static final int LAYOUT_ID = 0;

    /**
     * The button, layout, image and card arguments each fill one pair of fields, and the textTwo
     * argument fills both textView and textMessage.
     */
    public ActionBindingBase(Object bindingComponent, View root, int variableCount, MaterialButton button, ConstraintLayout layout,
                                ImageView imageView, MaterialCardView card, TextView textOne, TextView textTwo) {
        super(bindingComponent, root, variableCount);

        this.button = button;
        this.btnAction = button;
        this.layout = layout;
        this.layoutBackground = layout;
        this.imageView = imageView;
        this.imgBackground = imageView;
        this.card = card;
        this.screenContainer = card;
        this.textView = textTwo;
        this.textMessage = textTwo;

    }

    public final MaterialButton button;
    public final MaterialButton btnAction;
    public final ConstraintLayout layout;
    public final ConstraintLayout layoutBackground;
    public final ImageView imageView;
    public final ImageView imgBackground;
    public final MaterialCardView card;
    public final MaterialCardView screenContainer;
    public final TextView textView;
    public final TextView textMessage;

  /**
   * Delegates to ViewDataBinding.bind with the layout resource, so the view must come from that
   * layout; the result is cast to this type, and a binding of any other type fails with a
   * ClassCastException.
   */
  @NonNull
  public static ActionBindingBase bind(@NonNull View view) {
    return (ActionBindingBase) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_movie_night_empty_state);
  }
}
