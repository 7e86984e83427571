/*
 * Plain holder for the views of a screen with a collapsing app bar: root and content coordinator
 * layouts, app bar, collapsing toolbar, header image, toolbar, four buttons, an actions layout,
 * title and subtitle text and a divider. The caller looks the views up and passes them in. The
 * constructor only assigns them to final fields, so the holder cannot be repointed later.
 */
package app.layoutbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class AppBarBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton buttonFirst;

  @NonNull
  public final MaterialButton buttonSecond;

  @NonNull
  public final MaterialButton buttonThird;

  @NonNull
  public final MaterialButton buttonFourth;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View divider;

  public AppBarBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton buttonFirst, @NonNull MaterialButton buttonSecond,
      @NonNull MaterialButton buttonThird, @NonNull MaterialButton buttonFourth,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull ImageView headerImage,
      @NonNull FragmentContainerView contentContainer, @NonNull CoordinatorLayout contentLayout,
      @NonNull MaterialToolbar toolbar, @NonNull LinearLayout actionsLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull View divider) {
    this.rootView = rootView;
    this.appBar = appBar;
    // The four buttons are separate references taken in argument order; because all four share one
    // type, swapping two arguments at a call site would silently swap the fields.
    this.buttonFirst = buttonFirst;
    this.buttonSecond = buttonSecond;
    this.buttonThird = buttonThird;
    this.buttonFourth = buttonFourth;
    this.collapsingToolbar = collapsingToolbar;
    this.headerImage = headerImage;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
    this.actionsLayout = actionsLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.divider = divider;
  }

}
