/*
 * Collects the views of one screen, rooted in a CoordinatorLayout, into final public fields that
 * the code filling the screen reads directly. Every field is set once by the constructor from the
 * argument of the same name. The object neither creates nor finds views itself. One member,
 * shareBar, is not a view but another binding object, so the share bar's own views are reached
 * through it. getRoot returns the root field unchanged.
 */
package app.layoutbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class MovieBuffBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;
  @NonNull
  public final AppBarLayout appbar;
  @NonNull
  public final MaterialButton btnStatusEdit;
  @NonNull
  public final MaterialCardView cardCounts;
  @NonNull
  public final MaterialCardView cardRank;
  @NonNull
  public final LinearLayout containerFlikmates;
  @NonNull
  public final LinearLayout containerRank;
  @NonNull
  public final ImageView imgLogo;
  @NonNull
  public final ImageView imgProfile;
  @NonNull
  public final ImageView imgRank;
  /**
   * This is typed as ShareBarBindingBase rather than as a View, so the share bar's views are read
   * through this object and not from this class.
   */
  @NonNull
  public final ShareBarBindingBase shareBar;
  @NonNull
  public final TabLayout tabLayout;
  @NonNull
  public final TextView txtAddedBy;
  @NonNull
  public final TextView txtFlikmates;
  @NonNull
  public final TextView txtName;
  @NonNull
  public final TextView txtRankLabel;
  @NonNull
  public final TextView txtRatings;
  @NonNull
  public final TextView txtStatus;
  @NonNull
  public final TextView viewsText;
  @NonNull
  public final TextView txtWatching;
  @NonNull
  public final TextView txtWatchlist;
  @NonNull
  public final ViewPager2 viewPager;
  @NonNull
  public final ConstraintLayout viewSharable;

  public MovieBuffBinding(@NonNull CoordinatorLayout root,
      @NonNull AppBarLayout appbar,
      @NonNull MaterialButton btnStatusEdit,
      @NonNull MaterialCardView cardCounts,
      @NonNull MaterialCardView cardRank,
      @NonNull LinearLayout containerFlikmates,
      @NonNull LinearLayout containerRank,
      @NonNull ImageView imgLogo,
      @NonNull ImageView imgProfile,
      @NonNull ImageView imgRank,
      @NonNull ShareBarBindingBase shareBar,
      @NonNull TabLayout tabLayout,
      @NonNull TextView txtAddedBy,
      @NonNull TextView txtFlikmates,
      @NonNull TextView txtName,
      @NonNull TextView txtRankLabel,
      @NonNull TextView txtRatings,
      @NonNull TextView txtStatus,
      @NonNull TextView viewsText,
      @NonNull TextView txtWatching,
      @NonNull TextView txtWatchlist,
      @NonNull ViewPager2 viewPager,
      @NonNull ConstraintLayout viewSharable) {
    this.root = root;
    this.appbar = appbar;
    this.btnStatusEdit = btnStatusEdit;
    this.cardCounts = cardCounts;
    this.cardRank = cardRank;
    this.containerFlikmates = containerFlikmates;
    this.containerRank = containerRank;
    this.imgLogo = imgLogo;
    this.imgProfile = imgProfile;
    this.imgRank = imgRank;
    this.shareBar = shareBar;
    this.tabLayout = tabLayout;
    this.txtAddedBy = txtAddedBy;
    this.txtFlikmates = txtFlikmates;
    this.txtName = txtName;
    this.txtRankLabel = txtRankLabel;
    this.txtRatings = txtRatings;
    this.txtStatus = txtStatus;
    this.viewsText = viewsText;
    this.txtWatching = txtWatching;
    this.txtWatchlist = txtWatchlist;
    this.viewPager = viewPager;
    this.viewSharable = viewSharable;
  }

  @NonNull
  @Override
  public CoordinatorLayout getRoot() {
    // This is a covariant return: callers get the CoordinatorLayout itself without a cast.
    return root;
  }
}
