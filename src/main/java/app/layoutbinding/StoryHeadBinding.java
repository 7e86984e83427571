package app.layoutbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.fennotra.framex.R;

/**
 * Abstract. bind() returns the concrete instance for the layout it names.
 */
public abstract class StoryHeadBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  public StoryHeadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, ImageView imageView, TextView titleText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.imageView = imageView;
    this.titleText = titleText;
    this.divider = divider;
  }

  @NonNull
  public static StoryHeadBinding bind(@NonNull View view) {
    androidx.databinding.a_2 component = androidx.databinding.c_2.a;
    // The result is cast to StoryHeadBinding, so a non-null binding of any other type throws
    // ClassCastException.
    return (StoryHeadBinding) ViewDataBinding.n(null, view, R.layout.layout_home_recommendation_story_head);
  }

}
