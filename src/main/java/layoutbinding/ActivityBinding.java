/*
 * Gives one screen typed access to its views: a toolbar, a selection area with a list of chosen
 * movies, a result area with a recommendations pager, an image, an empty-state object and a custom
 * button. The constructor only stores what it receives. The caller inflates the layout and finds
 * each view, so a view added to the layout needs a field, parameter and assignment here.
 */
package layoutbinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import app.layoutbinding.ActionBindingBase;
import com.fennotra.framex.ui.custom.FlikReelButton;
import com.google.android.material.appbar.MaterialToolbar;

/** View binding for activity_movie_night: the views the code looks up, built by its caller. */
public final class ActivityBinding implements ViewBinding {
  /**
   * rootView is what getRoot returns. rootContainer is a separate LinearLayout, so code attaching
   * the screen or adding children must not mix the two up.
   */
  @NonNull
  public final ConstraintLayout rootView;
  @NonNull
  public final FlikReelButton btnFlik;
  /**
   * containerResult and containerSelection are sibling areas held apart, so code showing one and
   * hiding the other can toggle each directly.
   */
  @NonNull
  public final ConstraintLayout containerResult;
  @NonNull
  public final ConstraintLayout containerSelection;
  @NonNull
  public final ImageView imgScreen;
  @NonNull
  public final ActionBindingBase layoutEmptyState;
  @NonNull
  public final RecyclerView listSelectedMovies;
  @NonNull
  public final ViewPager2 pagerRecommendations;
  @NonNull
  public final LinearLayout rootContainer;
  @NonNull
  public final MaterialToolbar toolbar;
  public final int kind;

  /**
   * Several parameters share the ConstraintLayout type, so a swapped argument compiles; callers
   * must match each view to its parameter name.
   */
  public ActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlikReelButton btnFlik,
      @NonNull ConstraintLayout containerResult,
      @NonNull ConstraintLayout containerSelection,
      @NonNull ImageView imgScreen,
      @NonNull ActionBindingBase layoutEmptyState,
      @NonNull RecyclerView listSelectedMovies,
      @NonNull ViewPager2 pagerRecommendations,
      @NonNull LinearLayout rootContainer,
      @NonNull MaterialToolbar toolbar,
      int kind) {
    this.rootView = rootView;
    this.btnFlik = btnFlik;
    this.containerResult = containerResult;
    this.containerSelection = containerSelection;
    this.imgScreen = imgScreen;
    this.layoutEmptyState = layoutEmptyState;
    this.listSelectedMovies = listSelectedMovies;
    this.pagerRecommendations = pagerRecommendations;
    this.rootContainer = rootContainer;
    this.toolbar = toolbar;
    this.kind = kind;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    // Returns rootView, not rootContainer.
    return rootView;
  }
}
