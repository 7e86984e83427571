/*
 * Abstract data-binding base for a story header layout holding a root constraint layout, an image,
 * a text view and a plain view, each also stored under an alias name. The static bind attaches an
 * existing view to that layout through the default binding component.
 */
package app.layoutbinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.fennotra.framex.R;

public abstract class StoryHeadBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;
  public final ConstraintLayout storyContainer;

  @NonNull
  public final ImageView imageView;
  public final ImageView imgStory;

  @NonNull
  public final TextView titleText;
  public final TextView storyBadge;

  @NonNull
  public final View divider;
  public final View viewHighlightRing;

  /**
   * Aliases: storyContainer is root, imgStory is imageView, storyBadge is titleText and
   * viewHighlightRing is divider.
   */
  public StoryHeadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, ImageView imageView, TextView titleText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.storyContainer = root;
    this.imageView = imageView;
    this.imgStory = imageView;
    this.titleText = titleText;
    this.storyBadge = titleText;
    this.divider = divider;
    this.viewHighlightRing = divider;
  }

  @NonNull
  public static StoryHeadBinding bind(@NonNull View view) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    // The layout id tells the data-binding library which binding class to create; the cast holds
    // only if that class extends this one.
    return (StoryHeadBinding) ViewDataBinding.bind(component, view, R.layout.layout_home_recommendation_story_head);
  }

}
