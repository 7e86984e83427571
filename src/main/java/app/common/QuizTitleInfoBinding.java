/*
 * Holds an image and four TextViews under a LinearLayout root, plus an int kind. Callers fill in
 * the title, subtext, date and score through these final fields without looking the views up
 * again.
 */
package app.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class QuizTitleInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;
  @NonNull
  public final ImageView image;
  @NonNull
  public final TextView date;
  @NonNull
  public final TextView score;
  @NonNull
  public final TextView subtext;
  @NonNull
  public final TextView title;
  /**
   * kind is the one field that is not a view. It is copied from the constructor and not used
   * inside this class.
   */
  public final int kind;

  /**
   * The four TextView parameters share one type, so swapping two of them still compiles and binds
   * the wrong view. Callers must keep this order.
   */
  public QuizTitleInfoBinding(@NonNull LinearLayout root,
      @NonNull ImageView image,
      @NonNull TextView date,
      @NonNull TextView score,
      @NonNull TextView subtext,
      @NonNull TextView title,
      int kind) {
    this.root = root;
    this.image = image;
    this.date = date;
    this.score = score;
    this.subtext = subtext;
    this.title = title;
    this.kind = kind;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return root;
  }
}
