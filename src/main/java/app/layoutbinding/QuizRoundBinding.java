/*
 * Keeps the views of one quiz screen, rooted in a RelativeLayout, as final public fields that the
 * quiz code shows, hides and fills. The constructor only copies each argument to the field of the
 * same name; it inflates nothing and checks nothing. Most fields are containers and indicators, so
 * what the screen shows at any moment depends on how the holder toggles their visibility. Nothing
 * here sets a starting state. getRoot returns root.
 */
package app.layoutbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/** View binding for one layout: the views the code looks up, built by its caller. */
public final class QuizRoundBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;
  @NonNull
  public final LinearLayout containerEolMsg;
  @NonNull
  public final LinearLayout containerEoqMsg;
  @NonNull
  public final LinearLayout containerFollowUs;
  @NonNull
  public final RelativeLayout imageQuestionContainer;
  @NonNull
  public final NestedScrollView questionContainer;
  @NonNull
  public final LinearLayout containerQuizEnd;
  @NonNull
  public final ImageView imageQuestion;
  @NonNull
  public final ImageView imgLoading;
  /**
   * An AppCompatAutoCompleteTextView offers suggestions only after its user gives it an adapter,
   * and none is set here.
   */
  @NonNull
  public final AppCompatAutoCompleteTextView inputTxt;
  @NonNull
  public final LinearLayout interactionBox;
  @NonNull
  public final ProgressBar loaderCheckingAns;
  @NonNull
  public final LinearLayout skipContainer;
  @NonNull
  public final ImageView successCheckingAns;
  /**
   * This is a TextView, not a clock. It shows only the text the quiz code writes into it, so any
   * countdown must be driven by the caller.
   */
  @NonNull
  public final TextView timer;
  @NonNull
  public final TextView txtCount;
  @NonNull
  public final TextView txtDontknowStamp;
  @NonNull
  public final TextView txtInfo;

  /**
   * Eighteen views come in a fixed order. Six LinearLayouts, four TextViews and three ImageViews
   * are among them, so same-typed arguments swapped by mistake still compile.
   */
  public QuizRoundBinding(@NonNull RelativeLayout root,
      @NonNull LinearLayout containerEolMsg,
      @NonNull LinearLayout containerEoqMsg,
      @NonNull LinearLayout containerFollowUs,
      @NonNull RelativeLayout imageQuestionContainer,
      @NonNull NestedScrollView questionContainer,
      @NonNull LinearLayout containerQuizEnd,
      @NonNull ImageView imageQuestion,
      @NonNull ImageView imgLoading,
      @NonNull AppCompatAutoCompleteTextView inputTxt,
      @NonNull LinearLayout interactionBox,
      @NonNull ProgressBar loaderCheckingAns,
      @NonNull LinearLayout skipContainer,
      @NonNull ImageView successCheckingAns,
      @NonNull TextView timer,
      @NonNull TextView txtCount,
      @NonNull TextView txtDontknowStamp,
      @NonNull TextView txtInfo) {
    this.root = root;
    this.containerEolMsg = containerEolMsg;
    this.containerEoqMsg = containerEoqMsg;
    this.containerFollowUs = containerFollowUs;
    this.imageQuestionContainer = imageQuestionContainer;
    this.questionContainer = questionContainer;
    this.containerQuizEnd = containerQuizEnd;
    this.imageQuestion = imageQuestion;
    this.imgLoading = imgLoading;
    this.inputTxt = inputTxt;
    this.interactionBox = interactionBox;
    this.loaderCheckingAns = loaderCheckingAns;
    this.skipContainer = skipContainer;
    this.successCheckingAns = successCheckingAns;
    this.timer = timer;
    this.txtCount = txtCount;
    this.txtDontknowStamp = txtDontknowStamp;
    this.txtInfo = txtInfo;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return root;
  }
}
