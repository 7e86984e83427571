/*
 * Holds every view of the story screen that the code touches, thirty-five counting the root. Each
 * view is passed to the constructor and kept in a final public field. The screen's code reads
 * these fields instead of searching the view tree, so each field stays tied to the same view for
 * the binding's life. getRoot returns the outer ConstraintLayout, so code written against any
 * ViewBinding can reach the whole tree.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import com.fennotra.framex.ui.custom.MovieRatingBar;
import com.fennotra.framex.ui.custom.ProviderTray;
import com.fennotra.framex.ui.custom.WatchlistMovieToggle;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class StoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;
  /**
   * areaLeftTap, areaRightTap and areaTopEmptySpace are typed only as View. Code can use them for
   * size, position, visibility and listeners, but not for any subtype's methods.
   */
  @NonNull
  public final View areaLeftTap;
  @NonNull
  public final View areaRightTap;
  @NonNull
  public final View areaTopEmptySpace;
  @NonNull
  public final MaterialButton btnOpenNew;
  @NonNull
  public final MaterialButton btnSeenAlready;
  @NonNull
  public final MaterialCardView cardTrailer;
  /**
   * The four emotion chips are separate fields rather than a list. Code that fills them names each
   * one, and adding a fifth needs a new field, a constructor parameter and an assignment.
   */
  @NonNull
  public final Chip chipEmotion1;
  @NonNull
  public final Chip chipEmotion2;
  @NonNull
  public final Chip chipEmotion3;
  @NonNull
  public final Chip chipEmotion4;
  @NonNull
  public final Chip chipOpen;
  @NonNull
  public final LinearLayout containerMovieDetails;
  @NonNull
  public final ConstraintLayout containerMovieInfo;
  @NonNull
  public final ConstraintLayout containerMovieStory;
  @NonNull
  public final LinearLayout containerPercentMatch;
  @NonNull
  public final FrameLayout containerPlaybackOpenNew;
  @NonNull
  public final MaterialCardView containerPoster;
  @NonNull
  public final LinearLayout containerStoryProgressTimer;
  @NonNull
  public final ConstraintLayout containerTrailer;
  @NonNull
  public final View emptyViewBottom;
  /**
   * A FragmentContainerView is a slot that hosts a fragment. The binding holds only the container,
   * and the fragment inside it is reached through a FragmentManager.
   */
  @NonNull
  public final FragmentContainerView fragmentContainerYtPlayer;
  @NonNull
  public final ImageView imgBackdrop;
  @NonNull
  public final ImageView imgMovieFull;
  @NonNull
  public final ImageView imgPoster;
  @NonNull
  public final ImageView imgProfile;
  /**
   * loaderTrailer is a SpinKitView, the animated spinner view from the android-spinkit library.
   */
  @NonNull
  public final SpinKitView loaderTrailer;
  /**
   * MovieRatingBar, ProviderTray and WatchlistMovieToggle are the app's own custom view types.
   * Their behaviour lives in those classes, not in this binding.
   */
  @NonNull
  public final MovieRatingBar movieRatingBar;
  @NonNull
  public final ProviderTray providerTray;
  @NonNull
  public final WatchlistMovieToggle toggleWatchlistAdd;
  @NonNull
  public final TextView txtDirector;
  @NonNull
  public final TextView txtLabelStory;
  @NonNull
  public final TextView txtPercentMatch;
  @NonNull
  public final TextView txtTitle;
  @NonNull
  public final View viewBackground;

  /**
   * The thirty-five parameters come in the same order as the fields. Many share a type (View,
   * ImageView, TextView, Chip), so swapping two of the same type compiles but binds the wrong
   * view. Callers must keep this order exactly.
   */
  public StoryBinding(@NonNull ConstraintLayout root,
      @NonNull View areaLeftTap,
      @NonNull View areaRightTap,
      @NonNull View areaTopEmptySpace,
      @NonNull MaterialButton btnOpenNew,
      @NonNull MaterialButton btnSeenAlready,
      @NonNull MaterialCardView cardTrailer,
      @NonNull Chip chipEmotion1,
      @NonNull Chip chipEmotion2,
      @NonNull Chip chipEmotion3,
      @NonNull Chip chipEmotion4,
      @NonNull Chip chipOpen,
      @NonNull LinearLayout containerMovieDetails,
      @NonNull ConstraintLayout containerMovieInfo,
      @NonNull ConstraintLayout containerMovieStory,
      @NonNull LinearLayout containerPercentMatch,
      @NonNull FrameLayout containerPlaybackOpenNew,
      @NonNull MaterialCardView containerPoster,
      @NonNull LinearLayout containerStoryProgressTimer,
      @NonNull ConstraintLayout containerTrailer,
      @NonNull View emptyViewBottom,
      @NonNull FragmentContainerView fragmentContainerYtPlayer,
      @NonNull ImageView imgBackdrop,
      @NonNull ImageView imgMovieFull,
      @NonNull ImageView imgPoster,
      @NonNull ImageView imgProfile,
      @NonNull SpinKitView loaderTrailer,
      @NonNull MovieRatingBar movieRatingBar,
      @NonNull ProviderTray providerTray,
      @NonNull WatchlistMovieToggle toggleWatchlistAdd,
      @NonNull TextView txtDirector,
      @NonNull TextView txtLabelStory,
      @NonNull TextView txtPercentMatch,
      @NonNull TextView txtTitle,
      @NonNull View viewBackground) {
    // Each line copies one parameter into its field, with no checks. The @NonNull marks only guide
    // callers and lint, so a null passed here is stored as it is.
    this.root = root;
    this.areaLeftTap = areaLeftTap;
    this.areaRightTap = areaRightTap;
    this.areaTopEmptySpace = areaTopEmptySpace;
    this.btnOpenNew = btnOpenNew;
    this.btnSeenAlready = btnSeenAlready;
    this.cardTrailer = cardTrailer;
    this.chipEmotion1 = chipEmotion1;
    this.chipEmotion2 = chipEmotion2;
    this.chipEmotion3 = chipEmotion3;
    this.chipEmotion4 = chipEmotion4;
    this.chipOpen = chipOpen;
    this.containerMovieDetails = containerMovieDetails;
    this.containerMovieInfo = containerMovieInfo;
    this.containerMovieStory = containerMovieStory;
    this.containerPercentMatch = containerPercentMatch;
    this.containerPlaybackOpenNew = containerPlaybackOpenNew;
    this.containerPoster = containerPoster;
    this.containerStoryProgressTimer = containerStoryProgressTimer;
    this.containerTrailer = containerTrailer;
    this.emptyViewBottom = emptyViewBottom;
    this.fragmentContainerYtPlayer = fragmentContainerYtPlayer;
    this.imgBackdrop = imgBackdrop;
    this.imgMovieFull = imgMovieFull;
    this.imgPoster = imgPoster;
    this.imgProfile = imgProfile;
    this.loaderTrailer = loaderTrailer;
    this.movieRatingBar = movieRatingBar;
    this.providerTray = providerTray;
    this.toggleWatchlistAdd = toggleWatchlistAdd;
    this.txtDirector = txtDirector;
    this.txtLabelStory = txtLabelStory;
    this.txtPercentMatch = txtPercentMatch;
    this.txtTitle = txtTitle;
    this.viewBackground = viewBackground;
  }

  /**
   * The return type narrows from View to ConstraintLayout, so callers get the root's layout type
   * without casting.
   */
  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
