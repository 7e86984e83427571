/*
 * Holds the nineteen views of a quiz scorecard layout in final fields, so scorecard code can
 * update them without lookups. The constructor stores each view unchanged, and getRoot returns the
 * LinearLayout root.
 */
package app.layoutbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class FragmentQuizScorecardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;
  @NonNull
  public final MaterialButton btnSignIn;
  /**
   * Five fields are LinearLayouts, the root among them; getRoot returns only root, and the other
   * four are groups inside it.
   */
  @NonNull
  public final LinearLayout containerCountryRank;
  @NonNull
  public final LinearLayout containerQuizData;
  /**
   * imgOnlineStatus, imgPhoto and imgSignedInStatus share the ImageView type, so their constructor
   * arguments can be swapped without a compile error.
   */
  @NonNull
  public final ImageView imgOnlineStatus;
  @NonNull
  public final ImageView imgPhoto;
  @NonNull
  public final ImageView imgSignedInStatus;
  @NonNull
  public final LinearLayout scoreContainer;
  /**
   * txtCountryRank and txtCountryRankVal are separate views, so text set on one does not reach the
   * other; the same holds for the other ten TextViews.
   */
  @NonNull
  public final TextView txtCountryRank;
  @NonNull
  public final TextView txtCountryRankVal;
  @NonNull
  public final TextView txtCurrentScore;
  @NonNull
  public final TextView txtLeaderboard;
  @NonNull
  public final TextView txtLeaderboardMsg;
  @NonNull
  public final TextView txtName;
  @NonNull
  public final TextView txtOnline;
  @NonNull
  public final TextView txtOnlineScoreVal;
  @NonNull
  public final TextView txtSignedIn;
  @NonNull
  public final TextView txtWorldRankVal;
  @NonNull
  public final LinearLayout worldRankContainer;

  /**
   * worldRankContainer comes last, after the text views, even though it is a layout. Order matters
   * because many arguments share a type, and nothing here checks for null.
   */
  public FragmentQuizScorecardBinding(@NonNull LinearLayout root,
      @NonNull MaterialButton btnSignIn,
      @NonNull LinearLayout containerCountryRank,
      @NonNull LinearLayout containerQuizData,
      @NonNull ImageView imgOnlineStatus,
      @NonNull ImageView imgPhoto,
      @NonNull ImageView imgSignedInStatus,
      @NonNull LinearLayout scoreContainer,
      @NonNull TextView txtCountryRank,
      @NonNull TextView txtCountryRankVal,
      @NonNull TextView txtCurrentScore,
      @NonNull TextView txtLeaderboard,
      @NonNull TextView txtLeaderboardMsg,
      @NonNull TextView txtName,
      @NonNull TextView txtOnline,
      @NonNull TextView txtOnlineScoreVal,
      @NonNull TextView txtSignedIn,
      @NonNull TextView txtWorldRankVal,
      @NonNull LinearLayout worldRankContainer) {
    this.root = root;
    this.btnSignIn = btnSignIn;
    this.containerCountryRank = containerCountryRank;
    this.containerQuizData = containerQuizData;
    this.imgOnlineStatus = imgOnlineStatus;
    this.imgPhoto = imgPhoto;
    this.imgSignedInStatus = imgSignedInStatus;
    this.scoreContainer = scoreContainer;
    this.txtCountryRank = txtCountryRank;
    this.txtCountryRankVal = txtCountryRankVal;
    this.txtCurrentScore = txtCurrentScore;
    this.txtLeaderboard = txtLeaderboard;
    this.txtLeaderboardMsg = txtLeaderboardMsg;
    this.txtName = txtName;
    this.txtOnline = txtOnline;
    this.txtOnlineScoreVal = txtOnlineScoreVal;
    this.txtSignedIn = txtSignedIn;
    this.txtWorldRankVal = txtWorldRankVal;
    this.worldRankContainer = worldRankContainer;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return root;
  }
}
