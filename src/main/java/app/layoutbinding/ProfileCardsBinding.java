/*
 * Holds the views of two different card screens, one per constructor. The first is a constraint
 * layout with a progress bar and text labels; the second is a coordinator layout with bottom
 * navigation, a card, a frame, a floating button and a pager. Fields whose type differs between
 * the two are declared Object, so callers cast according to the constructor they used, and three
 * of them also have alias fields.
 */
package app.layoutbinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ProfileCardsBinding {
  /**
   * Holds a ConstraintLayout or a CoordinatorLayout depending on the constructor.
   */
  @NonNull
  public final Object root;

  @NonNull
  public final MaterialCardView cardPrimary;

  @NonNull
  public final MaterialCardView cardSecondary;

  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final ImageView iconThird;

  @NonNull
  public final ImageView iconFourth;

  /**
   * Holds a LinearProgressIndicator from the first constructor and a BottomNavigationView from the
   * second; progress is the same object.
   */
  @NonNull
  public final Object barView;
  public final Object progress;

  @NonNull
  public final TextView titleText;

  /**
   * Holds a TextView or a MaterialCardView depending on the constructor; cardScore aliases it.
   */
  @NonNull
  public final Object labelOne;
  public final Object cardScore;

  /**
   * Holds a TextView or a FrameLayout depending on the constructor; containerSnowfall aliases it.
   */
  @NonNull
  public final Object labelTwo;
  public final Object containerSnowfall;

  /**
   * Holds a TextView or a FloatingActionButton depending on the constructor.
   */
  @NonNull
  public final Object labelThree;

  /**
   * Holds a TextView from the first constructor and a ViewPager2 from the second, so a cast to
   * ViewPager2 only works for the second.
   */
  @NonNull
  public final Object pager;

  public ProfileCardsBinding(@NonNull ConstraintLayout root, @NonNull MaterialCardView cardPrimary,
      @NonNull MaterialCardView cardSecondary, @NonNull ConstraintLayout content,
      @NonNull ImageView iconFirst, @NonNull ImageView iconSecond, @NonNull ImageView iconThird,
      @NonNull ImageView iconFourth, @NonNull LinearProgressIndicator barView,
      @NonNull TextView titleText, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull TextView labelThree, @NonNull TextView pager) {
    this.root = root;
    this.cardPrimary = cardPrimary;
    this.cardSecondary = cardSecondary;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.iconFourth = iconFourth;
    this.barView = barView;
    this.progress = barView;
    this.titleText = titleText;
    this.labelOne = labelOne;
    this.cardScore = labelOne;
    this.labelTwo = labelTwo;
    this.containerSnowfall = labelTwo;
    this.labelThree = labelThree;
    this.pager = pager;
  }

  /**
   * Arguments come in a different order from the first constructor: the bar view comes third,
   * before the cards, and the pager last.
   */
  public ProfileCardsBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
      @NonNull BottomNavigationView barView, @NonNull MaterialCardView cardPrimary,
      @NonNull MaterialCardView cardSecondary, @NonNull MaterialCardView labelOne,
      @NonNull FrameLayout labelTwo, @NonNull FloatingActionButton labelThree,
      @NonNull ImageView iconFirst, @NonNull ImageView iconSecond, @NonNull ImageView iconThird,
      @NonNull ImageView iconFourth, @NonNull TextView titleText, @NonNull ViewPager2 pager) {
    this.root = root;
    this.barView = barView;
    this.progress = barView;
    this.cardPrimary = cardPrimary;
    this.cardSecondary = cardSecondary;
    this.labelOne = labelOne;
    this.cardScore = labelOne;
    this.labelTwo = labelTwo;
    this.containerSnowfall = labelTwo;
    this.labelThree = labelThree;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.iconFourth = iconFourth;
    this.titleText = titleText;
    this.pager = pager;
  }

}
