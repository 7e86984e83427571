/*
 * Gives a profile screen typed access to its views: an app bar with banner, profile image and
 * name, rank and count cards, add, share and quiz buttons, a tab layout with a pager, and a
 * sharable area. Every field but one is stored straight from a constructor argument. The share
 * footer is the one view this class looks up itself, inside viewSharable, so building the binding
 * depends on that child being there. Screen code reads and changes the views only through these
 * fields.
 */
package layoutbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.fennotra.framex.R;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class ActivityPeerProfileBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;
  @NonNull
  public final AppBarLayout appbar;
  /**
   * bgBanner is typed as a plain View, so only View methods such as background or visibility can
   * be used without a cast.
   */
  @NonNull
  public final View bgBanner;
  /**
   * btnAdd and btnAdded are separate buttons; the binding holds both and does not decide which one
   * shows.
   */
  @NonNull
  public final MaterialButton btnAdd;
  @NonNull
  public final MaterialButton btnAdded;
  @NonNull
  public final MaterialButton btnQuiz;
  @NonNull
  public final MaterialButton btnShare;
  @NonNull
  public final MaterialCardView cardContainerImage;
  @NonNull
  public final MaterialCardView cardCounts;
  @NonNull
  public final MaterialCardView cardImage;
  @NonNull
  public final MaterialCardView cardQuiz;
  @NonNull
  public final MaterialCardView cardRank;
  @NonNull
  public final LinearLayout containerFlikmates;
  @NonNull
  public final FrameLayout containerFollow;
  @NonNull
  public final LinearLayout containerRank;
  @NonNull
  public final ImageView imgLogo;
  @NonNull
  public final ImageView imgProfile;
  @NonNull
  public final ImageView imgRank;
  @NonNull
  public final SpinKitView loaderAdding;
  @NonNull
  public final TabLayout tabLayout;
  @NonNull
  public final TextView txtAddedBy;
  @NonNull
  public final TextView txtCountryRank;
  @NonNull
  public final TextView txtFlikmates;
  @NonNull
  public final TextView txtGlobalRank;
  @NonNull
  public final TextView txtName;
  @NonNull
  public final TextView txtRankLabel;
  @NonNull
  public final TextView txtRatings;
  @NonNull
  public final TextView txtScore;
  @NonNull
  public final TextView txtStatus;
  @NonNull
  public final TextView txtViews;
  @NonNull
  public final TextView txtWatching;
  @NonNull
  public final TextView txtWatchlist;
  @NonNull
  public final ViewPager2 viewPager;
  /**
   * viewSharable is the ConstraintLayout the constructor searches for the share footer. It is
   * searched instead of the root, so the footer must sit somewhere beneath it.
   */
  @NonNull
  public final ConstraintLayout viewSharable;

  /** Shown only while the sharable view is captured, under the profile. */
  @NonNull
  public final TextView txtShareFooter;

  /**
   * Takes 34 views but not txtShareFooter. Many parameters share the TextView or MaterialCardView
   * types, so a swapped argument compiles. A new view needs a field, a parameter and an
   * assignment, kept in the order callers pass them.
   */
  public ActivityPeerProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar,
      @NonNull View bgBanner,
      @NonNull MaterialButton btnAdd,
      @NonNull MaterialButton btnAdded,
      @NonNull MaterialButton btnQuiz,
      @NonNull MaterialButton btnShare,
      @NonNull MaterialCardView cardContainerImage,
      @NonNull MaterialCardView cardCounts,
      @NonNull MaterialCardView cardImage,
      @NonNull MaterialCardView cardQuiz,
      @NonNull MaterialCardView cardRank,
      @NonNull LinearLayout containerFlikmates,
      @NonNull FrameLayout containerFollow,
      @NonNull LinearLayout containerRank,
      @NonNull ImageView imgLogo,
      @NonNull ImageView imgProfile,
      @NonNull ImageView imgRank,
      @NonNull SpinKitView loaderAdding,
      @NonNull TabLayout tabLayout,
      @NonNull TextView txtAddedBy,
      @NonNull TextView txtCountryRank,
      @NonNull TextView txtFlikmates,
      @NonNull TextView txtGlobalRank,
      @NonNull TextView txtName,
      @NonNull TextView txtRankLabel,
      @NonNull TextView txtRatings,
      @NonNull TextView txtScore,
      @NonNull TextView txtStatus,
      @NonNull TextView txtViews,
      @NonNull TextView txtWatching,
      @NonNull TextView txtWatchlist,
      @NonNull ViewPager2 viewPager,
      @NonNull ConstraintLayout viewSharable) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bgBanner = bgBanner;
    this.btnAdd = btnAdd;
    this.btnAdded = btnAdded;
    this.btnQuiz = btnQuiz;
    this.btnShare = btnShare;
    this.cardContainerImage = cardContainerImage;
    this.cardCounts = cardCounts;
    this.cardImage = cardImage;
    this.cardQuiz = cardQuiz;
    this.cardRank = cardRank;
    this.containerFlikmates = containerFlikmates;
    this.containerFollow = containerFollow;
    this.containerRank = containerRank;
    this.imgLogo = imgLogo;
    this.imgProfile = imgProfile;
    this.imgRank = imgRank;
    this.loaderAdding = loaderAdding;
    this.tabLayout = tabLayout;
    this.txtAddedBy = txtAddedBy;
    this.txtCountryRank = txtCountryRank;
    this.txtFlikmates = txtFlikmates;
    this.txtGlobalRank = txtGlobalRank;
    this.txtName = txtName;
    this.txtRankLabel = txtRankLabel;
    this.txtRatings = txtRatings;
    this.txtScore = txtScore;
    this.txtStatus = txtStatus;
    this.txtViews = txtViews;
    this.txtWatching = txtWatching;
    this.txtWatchlist = txtWatchlist;
    this.viewPager = viewPager;
    this.viewSharable = viewSharable;
    // findViewById searches viewSharable and its descendants and returns null when no view has the
    // id txt_share_footer. The @NonNull field then holds null, and a view of another type throws
    // ClassCastException here. It reads the parameter, not the field, so where this line sits
    // among the assignments does not matter.
    this.txtShareFooter = viewSharable.findViewById(R.id.txt_share_footer);
  }

  @NonNull
  @Override
  public CoordinatorLayout getRoot() {
    // Returns rootView, the outermost view passed in; viewSharable is a separate field and is not
    // the root.
    return rootView;
  }
}
