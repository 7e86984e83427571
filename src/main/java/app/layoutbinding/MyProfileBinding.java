/*
 * Gathers the views of a screen rooted in a LinearLayout into final public fields, so the code
 * that fills the screen can read them without lookups. The constructor copies each argument into
 * the field of the same name and does nothing else, so the object is only as complete as what its
 * caller passes. The fields mix plain views, two RecyclerViews, a progress indicator and a
 * ProviderTray. This class configures none of them. getRoot returns the root field.
 */
package app.layoutbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.fennotra.framex.ui.custom.ProviderTray;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class MyProfileBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;
  @NonNull
  public final MaterialButton btnRateMore;
  @NonNull
  public final MaterialButton btnSignIn;
  @NonNull
  public final MaterialCardView cardProvider;
  @NonNull
  public final MaterialCardView cardRatings;
  @NonNull
  public final MaterialCardView cardWatchlist;
  @NonNull
  public final LinearLayout containerInfo;
  @NonNull
  public final ConstraintLayout containerRank;
  @NonNull
  public final LinearLayout containerSignIn;
  @NonNull
  public final ImageView imgProfile;
  @NonNull
  public final ImageView imgRank;
  @NonNull
  public final ImageView imgRankCurrent;
  @NonNull
  public final ImageView imgRankNext;
  /**
   * listRating and listWatchlist are separate RecyclerViews. Each needs its own adapter and layout
   * manager from the holder of this binding before it shows any item.
   */
  @NonNull
  public final RecyclerView listRating;
  @NonNull
  public final RecyclerView listWatchlist;
  @NonNull
  public final LinearProgressIndicator progressRank;
  @NonNull
  public final ProviderTray providerTray;
  @NonNull
  public final MaterialToolbar toolbar;
  @NonNull
  public final TextView txtCountTitleRating;
  @NonNull
  public final TextView txtCountTitleWatchlist;
  @NonNull
  public final TextView txtEmail;
  @NonNull
  public final TextView txtName;
  @NonNull
  public final TextView txtRankCurrentScore;
  @NonNull
  public final TextView txtRankNextScore;
  @NonNull
  public final TextView txtTitleProviders;
  @NonNull
  public final TextView txtTitleRatings;
  @NonNull
  public final TextView txtTitleWatchlist;

  public MyProfileBinding(@NonNull LinearLayout root,
      @NonNull MaterialButton btnRateMore,
      @NonNull MaterialButton btnSignIn,
      @NonNull MaterialCardView cardProvider,
      @NonNull MaterialCardView cardRatings,
      @NonNull MaterialCardView cardWatchlist,
      @NonNull LinearLayout containerInfo,
      @NonNull ConstraintLayout containerRank,
      @NonNull LinearLayout containerSignIn,
      @NonNull ImageView imgProfile,
      @NonNull ImageView imgRank,
      @NonNull ImageView imgRankCurrent,
      @NonNull ImageView imgRankNext,
      @NonNull RecyclerView listRating,
      @NonNull RecyclerView listWatchlist,
      @NonNull LinearProgressIndicator progressRank,
      @NonNull ProviderTray providerTray,
      @NonNull MaterialToolbar toolbar,
      @NonNull TextView txtCountTitleRating,
      @NonNull TextView txtCountTitleWatchlist,
      @NonNull TextView txtEmail,
      @NonNull TextView txtName,
      @NonNull TextView txtRankCurrentScore,
      @NonNull TextView txtRankNextScore,
      @NonNull TextView txtTitleProviders,
      @NonNull TextView txtTitleRatings,
      @NonNull TextView txtTitleWatchlist) {
    this.root = root;
    this.btnRateMore = btnRateMore;
    this.btnSignIn = btnSignIn;
    this.cardProvider = cardProvider;
    this.cardRatings = cardRatings;
    this.cardWatchlist = cardWatchlist;
    this.containerInfo = containerInfo;
    this.containerRank = containerRank;
    this.containerSignIn = containerSignIn;
    this.imgProfile = imgProfile;
    this.imgRank = imgRank;
    this.imgRankCurrent = imgRankCurrent;
    this.imgRankNext = imgRankNext;
    this.listRating = listRating;
    this.listWatchlist = listWatchlist;
    this.progressRank = progressRank;
    this.providerTray = providerTray;
    this.toolbar = toolbar;
    this.txtCountTitleRating = txtCountTitleRating;
    this.txtCountTitleWatchlist = txtCountTitleWatchlist;
    this.txtEmail = txtEmail;
    this.txtName = txtName;
    this.txtRankCurrentScore = txtRankCurrentScore;
    this.txtRankNextScore = txtRankNextScore;
    this.txtTitleProviders = txtTitleProviders;
    this.txtTitleRatings = txtTitleRatings;
    this.txtTitleWatchlist = txtTitleWatchlist;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    // Returns the LinearLayout itself, so callers can use it as that type without casting the View
    // that ViewBinding declares.
    return root;
  }
}
