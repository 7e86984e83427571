/*
 * Holds the views of a screen rooted in a CoordinatorLayout in final public fields, set by a
 * constructor that takes ten views. It exposes twelve fields because two of them are filled from
 * arguments that already fill another field, so some views can be reached under two names. getRoot
 * returns root.
 */
package app.layoutbinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class RateTitlesBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;
  @NonNull
  public final AppBarLayout appBar;
  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;
  @NonNull
  public final ConstraintLayout containerLoaderScreen;
  public final ConstraintLayout loadingView;
  @NonNull
  public final ShimmerFrameLayout containerPlaceholderShimmer;
  @NonNull
  public final RecyclerView moviesList;
  @NonNull
  public final LinearProgressIndicator progressRatings;
  /**
   * This is an alias of progressRatings, set from the same argument, so setting progress through
   * either field moves the one indicator.
   */
  public final LinearProgressIndicator progressBar;
  @NonNull
  public final CoordinatorLayout coordinatorLayout;
  @NonNull
  public final MaterialToolbar toolbar;
  @NonNull
  public final TextView countText;

  /**
   * Takes ten arguments. coordinatorLayout and root are both CoordinatorLayouts and are stored
   * independently, so passing them swapped compiles and changes which view getRoot returns.
   */
  public RateTitlesBinding(@NonNull CoordinatorLayout root,
      @NonNull AppBarLayout appBar,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ConstraintLayout containerLoaderScreen,
      @NonNull ShimmerFrameLayout containerPlaceholderShimmer,
      @NonNull RecyclerView moviesList,
      @NonNull LinearProgressIndicator progressRatings,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull MaterialToolbar toolbar,
      @NonNull TextView countText) {
    this.root = root;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.containerLoaderScreen = containerLoaderScreen;
    this.loadingView = containerLoaderScreen;
    this.containerPlaceholderShimmer = containerPlaceholderShimmer;
    this.moviesList = moviesList;
    this.progressRatings = progressRatings;
    this.progressBar = progressRatings;
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
    this.countText = countText;
  }

  @NonNull
  @Override
  public CoordinatorLayout getRoot() {
    return root;
  }
}
