/*
 * Holds the views of a card item for three different layouts, one per constructor, with each view
 * also reachable under an alias. The root, content and trailing fields are typed Object because
 * their view types differ by constructor. Callers must cast them to the types of the layout they
 * built.
 */
package app.layoutbinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

public final class CardBinding {
  /**
   * Holds a ViewGroup, ConstraintLayout or MaterialCardView depending on the constructor;
   * rootLayout is the same object.
   */
  @NonNull
  public final Object root;
  public final Object rootLayout;

  /**
   * Holds a FrameLayout, View or TextView depending on the constructor; container aliases it.
   */
  @NonNull
  public final Object contentView;
  public final Object container;

  @NonNull
  public final ImageView iconImage;
  public final ImageView imgIconProvider;

  /**
   * Holds an ImageView from the first two constructors and a TextView from the third;
   * imgStateSelected and badgeImage alias it.
   */
  @NonNull
  public final Object trailingView;
  public final Object imgStateSelected;
  public final Object badgeImage;

  public CardBinding(@NonNull ViewGroup root, @NonNull FrameLayout contentView,
      @NonNull ImageView iconImage, @NonNull ImageView trailingView) {
    this.root = root;
    this.rootLayout = root;
    this.contentView = contentView;
    this.container = contentView;
    this.iconImage = iconImage;
    this.imgIconProvider = iconImage;
    this.trailingView = trailingView;
    this.imgStateSelected = trailingView;
    this.badgeImage = trailingView;
  }

  /**
   * Mind the argument order: the content view comes last here, after the two images.
   */
  public CardBinding(@NonNull ConstraintLayout root, @NonNull ImageView iconImage,
      @NonNull ImageView trailingView, @NonNull View contentView) {
    this.root = root;
    this.rootLayout = root;
    this.iconImage = iconImage;
    this.imgIconProvider = iconImage;
    this.trailingView = trailingView;
    this.imgStateSelected = trailingView;
    this.badgeImage = trailingView;
    this.contentView = contentView;
    this.container = contentView;
  }

  public CardBinding(@NonNull MaterialCardView root, @NonNull ImageView iconImage,
      @NonNull TextView contentView, @NonNull TextView trailingView) {
    this.root = root;
    this.rootLayout = root;
    this.iconImage = iconImage;
    this.imgIconProvider = iconImage;
    this.contentView = contentView;
    this.container = contentView;
    this.trailingView = trailingView;
    this.imgStateSelected = trailingView;
    this.badgeImage = trailingView;
  }

}
