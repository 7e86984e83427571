/*
 * Holds the views of the right-answer dialog layout under its LinearLayout root, which getRoot
 * returns, along with an int kind stored as given.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class DialogRightAnswerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;
  @NonNull
  public final MaterialButton doneButton;
  @NonNull
  public final LinearLayout shareContainer;
  @NonNull
  public final ImageView handImage;
  @NonNull
  public final TextView lineText;
  @NonNull
  public final TextView perfText;
  @NonNull
  public final TextView resultText;
  @NonNull
  public final TextView scoreText;
  public final int kind;

  /**
   * Stores each argument as passed, with no lookup or null check. The four TextViews come one
   * after another, so passing two of them in swapped order compiles and binds silently, for
   * example scoreText to the result view.
   */
  public DialogRightAnswerBinding(@NonNull LinearLayout root,
      @NonNull MaterialButton doneButton,
      @NonNull LinearLayout shareContainer,
      @NonNull ImageView handImage,
      @NonNull TextView lineText,
      @NonNull TextView perfText,
      @NonNull TextView resultText,
      @NonNull TextView scoreText,
      int kind) {
    this.root = root;
    this.doneButton = doneButton;
    this.shareContainer = shareContainer;
    this.handImage = handImage;
    this.lineText = lineText;
    this.perfText = perfText;
    this.resultText = resultText;
    this.scoreText = scoreText;
    this.kind = kind;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return root;
  }
}
