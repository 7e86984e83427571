/*
 * Holds the views of one dashboard layout in final fields, so screen code can reach each one
 * without a lookup. The constructor receives thirty-four references and stores them unchanged, and
 * getRoot returns the ConstraintLayout kept in rootView. Apart from plain views, six fields hold
 * AbstractActionBinding and StoryHeadBinding objects, so the views inside those parts are reached
 * through those objects, not through this class.
 */
package app.layoutbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class FragmentHomeDashboardBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, the root field is named rootView; getRoot is the common way to
   * reach it.
   */
  @NonNull
  public final ConstraintLayout rootView;
  @NonNull
  public final MaterialCardView cardMovieNightFriends;
  @NonNull
  public final MaterialCardView cardMovieNightYouMe;
  @NonNull
  public final MaterialCardView cardRecommendation;
  @NonNull
  public final MaterialCardView cardSearch;
  @NonNull
  public final LinearLayout containerEmotionsList;
  @NonNull
  public final ConstraintLayout containerMovieNight;
  @NonNull
  public final ConstraintLayout containerMsgRecRate;
  /**
   * Held as a NestedScrollView, so its scrolling methods can be called directly without a cast.
   */
  @NonNull
  public final NestedScrollView containerParentScrollview;
  @NonNull
  public final ConstraintLayout containerProcessingRec;
  @NonNull
  public final LinearLayout containerStories;
  @NonNull
  public final ConstraintLayout containerWatchedTitles;
  @NonNull
  public final LinearLayout containerWatchlist;
  /**
   * Only the FragmentContainerView is kept here, so the fragment it hosts has to be found through
   * a FragmentManager, not through this field.
   */
  @NonNull
  public final FragmentContainerView fragmentRateApp;
  @NonNull
  public final ImageView imgBgFriends;
  @NonNull
  public final ImageView imgBgYouMe;
  @NonNull
  public final ImageView imgSearch;
  /**
   * Held as an AbstractActionBinding object, not as a view; the views of that part are reached
   * through its own members.
   */
  @NonNull
  public final AbstractActionBinding layoutRecRate;
  /**
   * layoutStory1 to layoutStory4 and layoutStoryMain all share the StoryHeadBinding type, so code
   * can treat them alike, and a swapped constructor argument goes unnoticed by the compiler.
   */
  @NonNull
  public final StoryHeadBinding layoutStory1;
  @NonNull
  public final StoryHeadBinding layoutStory2;
  @NonNull
  public final StoryHeadBinding layoutStory3;
  @NonNull
  public final StoryHeadBinding layoutStory4;
  @NonNull
  public final StoryHeadBinding layoutStoryMain;
  /**
   * Five RecyclerViews follow; each shows items only once the caller sets an adapter and a layout
   * manager on it.
   */
  @NonNull
  public final RecyclerView listEmotions;
  @NonNull
  public final RecyclerView listLatestPopularTitles;
  @NonNull
  public final RecyclerView listTopMovieLists;
  @NonNull
  public final RecyclerView listWatchedTitles;
  @NonNull
  public final RecyclerView listWatchlist;
  /**
   * The six TextViews from here down come last in the constructor, in this same order.
   */
  @NonNull
  public final TextView subtitleFriends;
  @NonNull
  public final TextView subtitleYouMe;
  @NonNull
  public final TextView txtMsgRecProcessing;
  @NonNull
  public final TextView txtTitleMovieNight;
  @NonNull
  public final TextView txtTitleRecommendation;
  @NonNull
  public final TextView txtTitleWatchedTitles;

  /**
   * Thirty-four positional arguments, including five ConstraintLayouts, five RecyclerViews and six
   * TextViews, so a reordered call still compiles and binds the wrong views; values are stored as
   * passed, with no null check.
   */
  public FragmentHomeDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardMovieNightFriends,
      @NonNull MaterialCardView cardMovieNightYouMe,
      @NonNull MaterialCardView cardRecommendation,
      @NonNull MaterialCardView cardSearch,
      @NonNull LinearLayout containerEmotionsList,
      @NonNull ConstraintLayout containerMovieNight,
      @NonNull ConstraintLayout containerMsgRecRate,
      @NonNull NestedScrollView containerParentScrollview,
      @NonNull ConstraintLayout containerProcessingRec,
      @NonNull LinearLayout containerStories,
      @NonNull ConstraintLayout containerWatchedTitles,
      @NonNull LinearLayout containerWatchlist,
      @NonNull FragmentContainerView fragmentRateApp,
      @NonNull ImageView imgBgFriends,
      @NonNull ImageView imgBgYouMe,
      @NonNull ImageView imgSearch,
      @NonNull AbstractActionBinding layoutRecRate,
      @NonNull StoryHeadBinding layoutStory1,
      @NonNull StoryHeadBinding layoutStory2,
      @NonNull StoryHeadBinding layoutStory3,
      @NonNull StoryHeadBinding layoutStory4,
      @NonNull StoryHeadBinding layoutStoryMain,
      @NonNull RecyclerView listEmotions,
      @NonNull RecyclerView listLatestPopularTitles,
      @NonNull RecyclerView listTopMovieLists,
      @NonNull RecyclerView listWatchedTitles,
      @NonNull RecyclerView listWatchlist,
      @NonNull TextView subtitleFriends,
      @NonNull TextView subtitleYouMe,
      @NonNull TextView txtMsgRecProcessing,
      @NonNull TextView txtTitleMovieNight,
      @NonNull TextView txtTitleRecommendation,
      @NonNull TextView txtTitleWatchedTitles) {
    this.rootView = rootView;
    this.cardMovieNightFriends = cardMovieNightFriends;
    this.cardMovieNightYouMe = cardMovieNightYouMe;
    this.cardRecommendation = cardRecommendation;
    this.cardSearch = cardSearch;
    this.containerEmotionsList = containerEmotionsList;
    this.containerMovieNight = containerMovieNight;
    this.containerMsgRecRate = containerMsgRecRate;
    this.containerParentScrollview = containerParentScrollview;
    this.containerProcessingRec = containerProcessingRec;
    this.containerStories = containerStories;
    this.containerWatchedTitles = containerWatchedTitles;
    this.containerWatchlist = containerWatchlist;
    this.fragmentRateApp = fragmentRateApp;
    this.imgBgFriends = imgBgFriends;
    this.imgBgYouMe = imgBgYouMe;
    this.imgSearch = imgSearch;
    this.layoutRecRate = layoutRecRate;
    this.layoutStory1 = layoutStory1;
    this.layoutStory2 = layoutStory2;
    this.layoutStory3 = layoutStory3;
    this.layoutStory4 = layoutStory4;
    this.layoutStoryMain = layoutStoryMain;
    this.listEmotions = listEmotions;
    this.listLatestPopularTitles = listLatestPopularTitles;
    this.listTopMovieLists = listTopMovieLists;
    this.listWatchedTitles = listWatchedTitles;
    this.listWatchlist = listWatchlist;
    this.subtitleFriends = subtitleFriends;
    this.subtitleYouMe = subtitleYouMe;
    this.txtMsgRecProcessing = txtMsgRecProcessing;
    this.txtTitleMovieNight = txtTitleMovieNight;
    this.txtTitleRecommendation = txtTitleRecommendation;
    this.txtTitleWatchedTitles = txtTitleWatchedTitles;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
