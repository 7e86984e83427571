package app.layoutbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Base binding for the select-movie layout. Subclasses locate the views and pass them in.
 */
public abstract class ActionBindingBase extends ViewDataBinding {

    public static final int LAYOUT_ID = 0;

    public ActionBindingBase(Object bindingComponent, View root, int variableCount, MaterialButton button, ConstraintLayout layout,
                                ImageView imageView, MaterialCardView card, TextView textOne, TextView textTwo) {
        super(bindingComponent, root, variableCount);

        this.button = button;
        this.layout = layout;
        this.imageView = imageView;
        this.card = card;
        // textView takes the textTwo argument. In SelectMovieBinding that is the txt_intro view.
        this.textView = textTwo;

    }

    public final MaterialButton button;
    public final ConstraintLayout layout;
    public final ImageView imageView;
    public final MaterialCardView card;
    public final TextView textView;
}
